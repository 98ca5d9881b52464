/*
 * Shows an ad landing page in a WebView and, when the ad carries an AdEventInfo, turns APK
 * downloads started by the page into in-app downloads with a progress button. actionShow starts
 * the activity with the URL, the back behaviour and optional event info as extras; onCreate reads
 * them, registers for ApkDownloadManager progress only when event info exists, and loads the page.
 * Page callbacks from the base class switch between the content, error and third-party-app
 * layouts. shouldOverrideDownload reports click events and starts the download, and downloadAd
 * stores the install event for AppInstallReceiver.
 */
package com.app.ixmezo.ads.tool.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.ixmezo.ads.R;
import com.app.ixmezo.ads.ad.ApkInfo;
import com.app.ixmezo.ads.tool.download.ApkDownloadManager;
import com.app.ixmezo.ads.tool.download.action.DownloadInstallActionWeb;
import com.app.ixmezo.ads.tool.install.AppInstallReceiver;
import com.app.ixmezo.ads.tool.net.NetClient;
import com.app.ixmezo.ads.tool.widget.PercentTextView;

import java.io.IOException;
import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ADsWebViewActivity extends BaseADsWebViewActivity implements ApkDownloadManager.DownloadListener {

    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_FINISH_ON_BACK = "extra_finish_on_back";
    private static final String EXTRA_AD_EVENTINFO = "extra_ad_eventInfo";

    private WebView mWebView;
    private LinearLayout mContentLayout;
    private View mErrorLayout;
    private View mThirdLayout;

    private ImageButton mIvBack;
    private TextView mTvTitle;
    private View mTvBack;

    private String mBaseUrl;
    private boolean mFinishOnBack = false;

    private AdEventInfo mAdEventInfo;
    private DownloadInstallActionWeb mDownloadInstallActionWeb;
    private View mDownloadButtonView;
    private PercentTextView mBtDownload;

    private String mAdApkUrl;// 记录广告的下载地址，同一地址重复点击时不重复添加下载按钮
    private Context mContext;

    private Toolbar mToolbar;

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context; without event info,
     * downloads from the page are never intercepted.
     */
    public static void actionShow(final Context context, String url, boolean finishOnBack) {
        Intent intent = new Intent(context, ADsWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_FINISH_ON_BACK, finishOnBack);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void actionShow(final Context context, String url, AdEventInfo adEventInfo, boolean finishOnBack) {
        Intent intent = new Intent(context, ADsWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_FINISH_ON_BACK, finishOnBack);
        // AdEventInfo travels as a Serializable extra, so every field it holds must stay
        // serializable.
        intent.putExtra(EXTRA_AD_EVENTINFO, adEventInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_web_view);

        mContext = this;
        mBaseUrl = getIntent().getStringExtra(EXTRA_URL);
        mFinishOnBack = getIntent().getBooleanExtra(EXTRA_FINISH_ON_BACK, false);
        mAdEventInfo = (AdEventInfo) getIntent().getSerializableExtra(EXTRA_AD_EVENTINFO);
        // Only ad pages with event info listen for download progress, since only they can start an
        // intercepted download.
        if (mAdEventInfo != null) {
            ApkDownloadManager
                    .getInstance(this).registerProcessChangeListener(this);
        }

        initView();

        loadUrl(mBaseUrl);
    }

    private void initView() {
        mIvBack = (ImageButton) findViewById(R.id.ibBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvBack = findViewById(R.id.tvBack);

        mWebView = (WebView) findViewById(R.id.web_view);
        mContentLayout = (LinearLayout) findViewById(R.id.content_layout);
        mErrorLayout = findViewById(R.id.error_layout);
        mThirdLayout = findViewById(R.id.third_layout);

        // All three layouts start hidden; the page callbacks below show one of them once loading
        // finishes, fails or hands off to another app.
        mContentLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mThirdLayout.setVisibility(View.GONE);

        findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reload();
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The text back button closes the page outright, while the image button and the back view
        // go through onBackPressed instead.
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setupWebView(mWebView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ads_normal_web_view, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the home and close items as handled; any other item is passed to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.close) {
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected String getBaseUrl() {
        return mBaseUrl;
    }

    @Override
    protected boolean finishOnBack() {
        return mFinishOnBack;
    }

    @Override
    protected void onLoadStarted(WebView view, String url, Bitmap favicon) {
        // Only the error view is cleared here; the content view keeps its visibility until the
        // page finishes or fails.
        mErrorLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onReceivedPageTitle(WebView view, String title) {
        mTvTitle.setText(title);
    }

    @Override
    protected void onLoadProgressChanged(int newProgress) {

    }

    @Override
    protected void onLoadFinished(WebView view, String url) {
        mContentLayout.setVisibility(View.VISIBLE);

        mErrorLayout.setVisibility(View.GONE);
        mThirdLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onOpenThirdAPP(WebView view, String url, String openThirdDesc) {
        mContentLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mThirdLayout.setVisibility(View.VISIBLE);

        if (openThirdDesc != null) {
            TextView textView = (TextView) findViewById(R.id.third_desc);
            textView.setText(openThirdDesc);
        }
    }

    @Override
    protected void onLoadError() {
        mContentLayout.setVisibility(View.GONE);

        mErrorLayout.setVisibility(View.VISIBLE);
        mThirdLayout.setVisibility(View.GONE);
    }

    @Override
    protected boolean shouldOverrideDownload(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        boolean isDownloadTask = false;
        // An APK is recognised by the .apk suffix or by the package-archive MIME type; a URL with
        // a query string after .apk is caught only through the MIME type.
        if (url.endsWith(".apk") || "application/vnd.android.package-archive".equals(mimetype)) {
            isDownloadTask = true;
        }
        // The click event is sent for every download the page starts, APK or not, whenever the
        // flag is set.
        if (mAdEventInfo != null && mAdEventInfo.downloadClickEventEnable) {
            NetClient.get(mContext, mAdEventInfo.downloadClickEventUrl, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("NativeADView", "clickEvent download event onFailure : " + e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.d("NativeADView", "clickEvent download event  onResponse : " + response.code());
                }
            });
        }

        // Interception needs an APK, event info and the intercept flag; otherwise the method
        // returns false and does not handle the download here.
        if (isDownloadTask && mAdEventInfo != null && mAdEventInfo.interceptSystemDownload) {
            // A repeat of the same URL keeps the existing button and only starts the download
            // again.
            if (!url.equals(mAdApkUrl)) {
                mDownloadButtonView = getLayoutInflater().inflate(R.layout.ad_view_web_download_button, mContentLayout, false);
                mBtDownload = (PercentTextView) mDownloadButtonView.findViewById(R.id.btDownload);
                mBtDownload.setPercent(0);
                mBtDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicks on the button pass delayInstall as false, unlike the automatic
                        // start triggered by the page below.
                        downloadAd(url, mAdEventInfo, false);
                    }
                });

                for (int i = 0; i < mContentLayout.getChildCount(); i++) {
                    if (i > 0) mContentLayout.removeViewAt(i);// 移除全空间占满的layout，防止下载按钮被遮挡
                }

                mContentLayout.addView(mDownloadButtonView);
            }

            // Recorded before the download starts, so progress callbacks for this URL match from
            // the first update.
            mAdApkUrl = url;

            // delayInstall is true for the automatic start that the page triggered.
            downloadAd(url, mAdEventInfo, true);
            return true;
        }
        return false;
    }

    private void downloadAd(String url, AdEventInfo adEventInfo, boolean delayInstall) {
        // Pending delayed messages of the previous action are cleared before it is replaced, so
        // the replaced action's queued work does not run.
        if (mDownloadInstallActionWeb != null) {
            mDownloadInstallActionWeb.removeAllDelayMessage();
        }

        // When the completion event is disabled, null is passed in place of its URL.
        String downloadCompleteEventUrl = adEventInfo.downloadCompleteEventEnable
                ? adEventInfo.downloadCompleteEventUrl : null;
        mDownloadInstallActionWeb = new DownloadInstallActionWeb(downloadCompleteEventUrl, delayInstall);
        ApkInfo apkInfo = new ApkInfo(url, adEventInfo.appName, adEventInfo.packageName, adEventInfo.appIcon);
        ApkDownloadManager.getInstance(this).download(apkInfo, mDownloadInstallActionWeb);

        // 安装成功后的激活网络请求注册
        if (mAdEventInfo.installCompleteEventEnable) {
            // AppInstallReceiver keys this event by package name, so it fires once when that
            // package is next installed. The flag and URL are read from mAdEventInfo rather than
            // the adEventInfo argument; every caller here passes mAdEventInfo, so both are the
            // same object.
            AppInstallReceiver
                    .putInstallEvent(new ApkInfo(url, adEventInfo.appName, adEventInfo.packageName, adEventInfo.appIcon),
                            mAdEventInfo.installEventUrl);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters even when onCreate did not register because there was no event info.
        ApkDownloadManager
                .getInstance(this).unregisterProcessChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onDownloadFail(ApkInfo apkInfo, String fileDir, String fileName) {
        // Callbacks arrive for every download the manager runs, so each handler first compares the
        // URL with the last intercepted one. mBtDownload is created in shouldOverrideDownload
        // before mAdApkUrl is first set, so it exists whenever this match succeeds.
        if (apkInfo.getAppDownloadUrl().equals(mAdApkUrl)) {
            Toast.makeText(mContext, R.string.ad_download_fail, Toast.LENGTH_SHORT).show();

            // Failure fills the bar to 100 and re-enables the button as a retry, whose click
            // listener calls downloadAd again.
            mBtDownload.setPercent(100);
            mBtDownload.setText(R.string.ad_download_retry);
            mBtDownload.setTextColor(0xffffffff);
            mBtDownload.setEnabled(true);
        }
    }

    @Override
    public void onDownloadProgress(ApkInfo apkInfo, String fileDir, String fileName, int progress) {
        if (apkInfo.getAppDownloadUrl().equals(mAdApkUrl)) {
            mBtDownload.setPercent(progress);
            mBtDownload.setText(progress + "%");
            mBtDownload.setTextColor(Color.parseColor("#FF333333"));
            // The button stays disabled while progress is reported, so a click cannot start a
            // second download partway through.
            mBtDownload.setEnabled(false);
        }
    }

    @Override
    public void onDownloadComplete(ApkInfo apkInfo, String fileDir, String fileName) {
        if (apkInfo.getAppDownloadUrl().equals(mAdApkUrl)) {
            mBtDownload.setPercent(100);
            // After completion the button is re-enabled, and a click calls downloadAd again with
            // delayInstall false.
            mBtDownload.setText(R.string.ad_install);
            mBtDownload.setTextColor(0xffffffff);
            mBtDownload.setEnabled(true);
        }
    }

    /**
     * Serializable so it can be passed as an Intent extra; each Enable flag decides whether the
     * URL that follows it is requested.
     */
    public static class AdEventInfo implements Serializable {
        public boolean downloadClickEventEnable; // 点击下载的上报事件
        public String downloadClickEventUrl;

        public boolean downloadCompleteEventEnable; // 下载完成的上报事件
        public String downloadCompleteEventUrl;

        public boolean installCompleteEventEnable; // 安装完成的上报事件
        public String installEventUrl;

        public boolean interceptSystemDownload; // 是否拦截浏览器默认的下载事件

        // 以下为拦截下载时，广告应用相关的信息
        public String packageName;
        public String appName;
        public String appIcon;
    }
}
