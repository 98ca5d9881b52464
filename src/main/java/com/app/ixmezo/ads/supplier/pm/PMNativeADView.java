/*
 * Turns one PM ad record into a native ad view. The constructor sends the pre-impression notice
 * and stores video and corner data as view tags. populateView picks a layout by ad type and then
 * by creative type, and bindView fills that layout and wires its clicks. Each click first reports
 * through clickNotice, then branches on accept type into an in-app web page, the external browser,
 * an APK download, or waking an installed app. While the view is attached it listens for download
 * and install events and relabels its download button; registration happens on attach and removal
 * on detach.
 */
package com.app.ixmezo.ads.supplier.pm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ixmezo.ads.R;
import com.app.ixmezo.ads.ad.ADListener;
import com.app.ixmezo.ads.ad.ADListener2;
import com.app.ixmezo.ads.ad.ApkInfo;
import com.app.ixmezo.ads.ad.NativeADView;
import com.app.ixmezo.ads.tool.download.ApkDownloadManager;
import com.app.ixmezo.ads.tool.entity.PMMobResponseEntity;
import com.app.ixmezo.ads.tool.glide.RoundedTransformation;
import com.app.ixmezo.ads.tool.install.AppInstallReceiver;
import com.app.ixmezo.ads.tool.net.NetClient;
import com.app.ixmezo.ads.tool.utils.ADUtils;
import com.app.ixmezo.ads.tool.utils.Query;
import com.app.ixmezo.ads.tool.web.ADsWebViewActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PMNativeADView extends NativeADView {

    private final static String TAG = "PmADs." + PMNativeADView.class.getSimpleName();

    /**
     * The ad record that every method reads. destroyView sets it to null, and isCurrentAd checks
     * for null, so the download and install callbacks do nothing once it is cleared.
     */
    private PMMobResponseEntity.AdInfo mAdInfo;
    /**
     * Required listener that receives the exposure and click events; destroy sets it to null.
     */
    private ADListener mListener;
    /**
     * Optional second listener, set through setListener2; clickNotice calls it only when it is
     * non-null, and without the accept type.
     */
    protected ADListener2 mListener2;

    /**
     * Set as soon as populateView runs. The download and install callbacks refresh the button only
     * when it is true, so no refresh is attempted before a layout has been built.
     */
    private boolean viewInflated;

    public PMNativeADView(@NonNull Context context, @NonNull ADListener listener, PMMobResponseEntity.AdInfo adInfo) {
        super(context);
        mListener = listener;
        mAdInfo = adInfo;

        // Sends only the first pre-impression URL, asynchronously, at construction rather than at
        // exposure; the response code or error is only logged.
        if (null != mAdInfo.getBefore_impress_notice_urls() &&
                mAdInfo.getBefore_impress_notice_urls().size() > 0) {
            NetClient.get(mContext, mAdInfo.getBefore_impress_notice_urls().get(0), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d(TAG, "Before_impress onFailure : " + e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.d(TAG, "Before_impress onResponse : " + response.code());
                }
            });
        }

        // Stores the record, video URL and creative size as view tags under resource ids, readable
        // with getTag; they are set only when the record has a video URL.
        if (mAdInfo.getVideo_url() != null) {
            setTag(R.id.ads_tag_id_video, mAdInfo);
            setTag(R.id.ads_tag_id_video_url, mAdInfo.getVideo_url());
            setTag(R.id.ads_tag_id_video_width, mAdInfo.getCreative_width());
            setTag(R.id.ads_tag_id_video_height, mAdInfo.getCreative_height());
        }

        // Ad types 4 and 5 are the corner ads in populateView's labels, and they also carry the
        // record under the fixed tag.
        if (mAdInfo.getAd_type() == 5 || mAdInfo.getAd_type() == 4) {
            setTag(R.id.ads_tag_id_fixed, mAdInfo);
        }
    }

    /**
     * Override hook that receives the rendered inner view and reruns the label rules, so the
     * button matches the current install and download state.
     */
    @Override
    protected void onRenderedRefresh(View mInnerView) {
        //下载按钮状态刷新
        refreshDownloadButtonText(new Query(mContext, mInnerView), mAdInfo);
    }

    /**
     * Unknown ad types return null, and so does a creative type the chosen builder does not map;
     * viewInflated is set to true in both cases.
     */
    @Override
    public View populateView(LayoutInflater inflater) {
        //标记视图已渲染
        viewInflated = true;
        View innerView = null;
        switch (mAdInfo.getAd_type()) {
            case 1://PM_AD_BANNER:
                innerView = populateBannerView(inflater);
                break;
            case 2://PM_AD_INTERSTITIAL:
                innerView = populateInterstitialView(inflater);
                break;
            case 3://PM_AD_INFOFLOW:
                innerView = populateInfoFlowView(inflater);
                break;
            case 4://PM_LEFT_CORNER:
            case 5://PM_RIGHT_CORNER:
                innerView = populateFixedView(inflater);
                break;
            case 6://PM_SPLASH:
                innerView = populateSplashView(inflater);
                break;
            default:
                break;
        }
        return innerView;
    }

    /**
     * Notifies the listener first, then sends only the first impression URL. When that list is
     * null or empty, only the listener hears of the exposure.
     */
    @Override
    public void exposure() {
        mListener.onADExposure(this);

        //发送曝光回调
        if (mAdInfo.getImpress_notice_urls() == null ||
                mAdInfo.getImpress_notice_urls().size() == 0) {
            Log.d(TAG, "exposure onFailure : no exposure url");
            return;
        }
        NetClient.get(mContext, mAdInfo.getImpress_notice_urls().get(0), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "exposure onFailure : " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "exposure onResponse : " + response.code());
            }
        });
    }

    /**
     * Each populate method maps creative type to a layout and uses -1 to mean no layout. For
     * example, a banner with creative type 2 inflates ad_view_banner_image_text, while creative
     * type 5 keeps -1 and returns null without binding. The inflate call uses this view for layout
     * params but does not attach the child.
     */
    private View populateBannerView(LayoutInflater inflater) {
        int layoutId = -1;
        switch (mAdInfo.getCreative_type()) {
            case 1://PM_CT_PURE_IMAGE:
                layoutId = R.layout.ad_view_banner_image;
                break;
            case 2://PM_CT_IMAGE_TEXT:
                layoutId = R.layout.ad_view_banner_image_text;
                break;
            case 3://PM_CT_PURE_TEXT:
                layoutId = R.layout.ad_view_banner_text;
                break;
            case 4://PM_CT_PURE_HTML:
                layoutId = R.layout.ad_view_banner_html;
                break;
            default:
                break;
        }
        View innerView = null;
        if (layoutId != -1) {
            innerView = inflater.inflate(layoutId, this, false);
            bindView(innerView);
        }
        return innerView;
    }

    /**
     * Interstitials have no pure-text layout, so creative type 3 returns null here even though
     * banners accept it.
     */
    private View populateInterstitialView(LayoutInflater inflater) {
        int layoutId = -1;
        switch (mAdInfo.getCreative_type()) {
            case 1://PM_CT_PURE_IMAGE:
                layoutId = R.layout.ad_view_interstitial_image;
                break;
            case 2://PM_CT_IMAGE_TEXT:
                layoutId = R.layout.ad_view_interstitial_small_image_text;
                break;
            case 4://PM_CT_PURE_HTML:
                layoutId = R.layout.ad_view_interstitial_html;
                break;
            default:
                break;
        }
        View innerView = null;
        if (layoutId != -1) {
            innerView = inflater.inflate(layoutId, this, false);
            bindView(innerView);
        }
        return innerView;
    }

    /**
     * Info-flow uses its own creative numbering: 7 and 8 are absent, 9 is the HTML layout and 10
     * is the avatar-and-video layout.
     */
    private View populateInfoFlowView(LayoutInflater inflater) {
        int layoutId = -1;
        switch (mAdInfo.getCreative_type()) {
            case 1:
                layoutId = R.layout.ad_view_info_flow_image;
                break;
            case 2:
                layoutId = R.layout.ad_view_info_flow_top_image_bottom_text;
                break;
            case 3:
                layoutId = R.layout.ad_view_info_flow_top_text_bottom_image;
                break;
            case 4:
                layoutId = R.layout.ad_view_info_flow_top_text_three_image;
                break;
            case 5:
                layoutId = R.layout.ad_view_info_flow_left_image_right_text;
                break;
            case 6:
                layoutId = R.layout.ad_view_info_flow_left_text_right_image;
                break;
            case 9:
                layoutId = R.layout.ad_view_info_flow_html;
                break;
            case 10:
                layoutId = R.layout.ad_view_info_flow_avatar_top_text_bottom_video;
                break;
            default:
                break;
        }
        View innerView = null;
        if (layoutId != -1) {
            innerView = inflater.inflate(layoutId, this, false);
            bindView(innerView);
        }
        return innerView;
    }

    /**
     * Corner ads accept only creative types 7 and 8, which no other builder maps.
     */
    private View populateFixedView(LayoutInflater inflater) {
        int layoutId = -1;
        switch (mAdInfo.getCreative_type()) {
            case 7://PM_CT_FIXED_IMAGE:
                layoutId = R.layout.ad_view_fixed_image;
                break;
            case 8://PM_CT_FIXED_IMAGE_TEXT:
                layoutId = R.layout.ad_view_fixed_image_text;
                break;
            default:
                break;
        }
        View innerView = null;
        if (layoutId != -1) {
            innerView = inflater.inflate(layoutId, this, false);
            bindView(innerView);
        }
        return innerView;
    }

    /**
     * Splash accepts only creative type 1; every other creative type yields null.
     */
    private View populateSplashView(LayoutInflater inflater) {
        int layoutId = -1;
        switch (mAdInfo.getCreative_type()) {
            case 1://PM_CT_PURE_IMAGE:
                layoutId = R.layout.ad_view_splash_image;
                break;
            default:
                break;
        }
        View innerView = null;
        if (layoutId != -1) {
            innerView = inflater.inflate(layoutId, this, false);
            bindView(innerView);
        }
        return innerView;
    }

    /**
     * Fills whichever child ids the chosen layout contains. The null checks on each Query lookup
     * skip views a layout lacks, so one binder serves every layout.
     */
    private void bindView(View innerView) {
        Query query = new Query(mContext, innerView);

        // The avatar is shown only when both the view and the URL exist; with no URL it is set to
        // gone, so it takes no space.
        if (query.id(R.id.avatar).view() != null) {
            if (mAdInfo.getAvatar() != null) {
                Glide.with(mContext)
                        .load(mAdInfo.getAvatar())
                        .into((ImageView) query.id(R.id.avatar).view());
                query.id(R.id.avatar).visible();
            } else {
                query.id(R.id.avatar).gone();
            }
        }

        if (query.id(R.id.nickname).view() != null) {
            if (mAdInfo.getSource() != null) {
                query.id(R.id.nickname).text(mAdInfo.getSource());
                query.id(R.id.nickname).visible();
            } else {
                query.id(R.id.nickname).gone();
            }
        }

        // Rounding depends only on creative type, whatever the ad type. For example, creative type
        // 4 gets rounded images both as a banner HTML creative and as an info-flow three-image
        // creative.
        boolean isRoundImage = shouldLoadRoundImage(mAdInfo);
        // Images fill image, image1 and image2 in the order of img_url. With two URLs, image2 is
        // never loaded and keeps the layout's own visibility.
        if (mAdInfo.getImg_url() != null && mAdInfo.getImg_url().size() > 0 && query.id(R.id.image).view() != null) {
            loadImage((ImageView) query.id(R.id.image).view(), mAdInfo.getImg_url().get(0), isRoundImage);
            query.id(R.id.image).visible();
        }
        if (mAdInfo.getImg_url() != null && mAdInfo.getImg_url().size() > 1 && query.id(R.id.image1).view() != null) {
            loadImage((ImageView) query.id(R.id.image1).view(), mAdInfo.getImg_url().get(1), isRoundImage);
            query.id(R.id.image1).visible();
        }
        if (mAdInfo.getImg_url() != null && mAdInfo.getImg_url().size() > 2 && query.id(R.id.image2).view() != null) {
            loadImage((ImageView) query.id(R.id.image2).view(), mAdInfo.getImg_url().get(2), isRoundImage);
            query.id(R.id.image2).visible();
        }

        // The logo is loaded without rounding, and its visibility is left as the layout sets it.
        if (mAdInfo.getLogo_icon() != null && query.id(R.id.logo_icon).view() != null) {
            Glide.with(mContext)
                    .load(mAdInfo.getLogo_icon())
                    .into((ImageView) query.id(R.id.logo_icon).view());
        }

        // A null title or description becomes empty text rather than keeping the layout's default
        // text.
        if (mAdInfo.getTitle() != null) {
            query.id(R.id.title).text(mAdInfo.getTitle());
        } else {
            query.id(R.id.title).text("");
        }
        if (mAdInfo.getDescription() != null) {
            query.id(R.id.description).text(mAdInfo.getDescription());
        } else {
            query.id(R.id.description).text("");
        }

        // HTML creatives render in a WebView with JavaScript enabled, loaded from the string as
        // UTF-8 HTML.
        if (mAdInfo.getHtmlStr() != null && query.id(R.id.webView).view() != null) {
            WebView webView = (WebView) query.id(R.id.webView).view();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadData(mAdInfo.getHtmlStr(), "text/html; charset=utf-8", "UTF-8");
        }

        // Shared by the content area and the download button. Every branch calls clickNotice
        // before acting, so listener events and click tracking fire even when the action itself
        // fails.
        View.OnClickListener downloadClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int acceptType = mAdInfo.getAccept_type();
                switch (acceptType) {
                    case 2://PM_OPT_DETAIL://详情页
                    case 4://PM_OPT_DETAIL_CHECK://详情页插件下载
                        clickNotice(acceptType);

                        // Tells the web page which follow-up notices it may send.
                        // Download-complete needs a download notice URL, and install-complete
                        // needs both a package name and an install notice URL. Only the first URL
                        // of each list is passed on.
                        ADsWebViewActivity.AdEventInfo adEventInfo = new ADsWebViewActivity.AdEventInfo();
                        adEventInfo.downloadClickEventEnable = false;
                        adEventInfo.downloadCompleteEventEnable = (mAdInfo.getDownload_notice_urls() != null && mAdInfo.getDownload_notice_urls().size() > 0);
                        adEventInfo.installCompleteEventEnable = (!TextUtils.isEmpty(mAdInfo.getApp_package()) && mAdInfo.getInstall_notice_urls() != null && mAdInfo.getInstall_notice_urls().size() > 0);
                        // Only accept type 4 sets interceptSystemDownload; type 2 opens the same
                        // page without it.
                        adEventInfo.interceptSystemDownload = acceptType == 4;// 详情页插件下载需要拦截
                        adEventInfo.packageName = mAdInfo.getApp_package();
                        adEventInfo.appName = mAdInfo.getTitle();
                        adEventInfo.appIcon = mAdInfo.getAvatar();

                        if (adEventInfo.downloadCompleteEventEnable) {
                            adEventInfo.downloadCompleteEventUrl = mAdInfo.getDownload_notice_urls().get(0);
                        }
                        if (adEventInfo.installCompleteEventEnable) {
                            adEventInfo.installEventUrl = mAdInfo.getInstall_notice_urls().get(0);
                        }

                        openWebPage(mAdInfo.getClick_url(), adEventInfo);
                        break;
                    case 3://PM_OPT_BROWSER://浏览器下载
                        clickNotice(3);
                        openWebPageWithBrowser(mAdInfo.getClick_url());
                        break;
                    case 1://PM_OPT_DOWNLOAD://点击下载
                        clickNotice(1);
                        handleDownloadButtonClick(mContext, mAdInfo);
                        break;
                    // When the package is installed, wake_url is opened with ACTION_VIEW; any
                    // exception from parsing or starting it is caught and nothing further happens.
                    // Otherwise the click takes the same download path as accept type 1.
                    case 5:
                        clickNotice(5);
                        //唤醒：如果已经安装了，就唤醒。否则，走下载流程。
                        if (ADUtils.installedApp(mContext, mAdInfo.getApp_package())) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAdInfo.getWake_url()));
                                mContext.startActivity(intent);
                            } catch (Exception e) {
                            }
                        } else {
                            handleDownloadButtonClick(mContext, mAdInfo);
                        }
                        break;
                    // Unknown accept types are reported to the listeners and tracked, but nothing
                    // opens.
                    default:
                        clickNotice(acceptType);
                        break;
                }
            }
        };
        //点击事件CTA、内容区域一致，都走下载。
        query.id(R.id.content).clicked(downloadClickListener);
        //点击关闭广告事件
        query.id(R.id.close).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClosed();
            }
        });

        // The download button gets the same handler as the content area; the label is then set
        // from the current state.
        if (query.id(R.id.download) != null) {
            query.id(R.id.download).clicked(downloadClickListener);
        }
        refreshDownloadButtonText(query, mAdInfo);
    }

    /**
     * 刷新下载按钮状态
     */
    private void refreshDownloadButtonText(Query query, PMMobResponseEntity.AdInfo adInfo) {
        // Returns early when the Query lookup for the download id gives null.
        if (query.id(R.id.download) == null) {
            return;
        }

        // The download-style branch applies to accept type 1, and to type 5 only while its app is
        // missing. Traces: type 1, not installed, download state 5 gives the install label, and
        // any other state gives the download label. Type 1 with the package installed gives the
        // open label. Type 5 with the app installed, or any other type, gives the view label. An
        // empty package name always falls through to the download state.
        if (adInfo.getAccept_type() == 1 || (!ADUtils.installedApp(mContext, adInfo.getApp_package()) && adInfo.getAccept_type() == 5)) {
            if (TextUtils.isEmpty(adInfo.getApp_package()) || !ADUtils.installedApp(mContext, adInfo.getApp_package())) {
                int downloadStatus = ApkDownloadManager.getInstance(mContext).getExecutor().getDownloadState(adInfo.getClick_url());
                switch (downloadStatus) {
                    case 5:
                        query.id(R.id.download).text(mContext.getString(R.string.ad_ads_common_start_install));
                        break;
                    default:
                        query.id(R.id.download).text(mContext.getString(R.string.ad_ads_common_start_download));
                        break;
                }
            } else {
                query.id(R.id.download).text(mContext.getString(R.string.ad_ads_common_start_open));
            }

        } else {
            query.id(R.id.download).text(mContext.getString(R.string.ad_ads_common_start_view));
        }
    }

    /**
     * 背景点击时弹出下载确认对话框
     */
    private void handleDownloadBgClick(final Context context, final PMMobResponseEntity.AdInfo adInfo) {
        // The dialog needs a live activity from the weak reference, so the method returns silently
        // when there is none.
        Activity activity = null;
        if (mWeakActivity != null) {
            activity = mWeakActivity.get();
        }
        if (activity == null) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.ad_dialog_download, null);
        final Dialog dialog = new Dialog(activity, R.style.ad_AlertDialog);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        TextView tvContent = view.findViewById(R.id.tvContent);
        TextView tvBtLeft = view.findViewById(R.id.tvBtLeft);
        TextView tvBtRight = view.findViewById(R.id.tvBtRight);

        String btStr;
        String packageName = adInfo.getApp_package();
        String btStrDownload = context.getString(R.string.ad_key_word_download);
        // The confirm label is open when the app is installed, install when the download state is
        // 5, and download otherwise; the same word goes into the tip text together with the ad
        // title.
        if (!TextUtils.isEmpty(packageName) && ADUtils.installedApp(mContext, packageName)) {
            btStr = context.getString(R.string.ad_key_word_open);
        } else {
            int downloadStatus = ApkDownloadManager.getInstance(context).getExecutor().getDownloadState(adInfo.getClick_url());
            switch (downloadStatus) {
                case 5:
                    btStrDownload = context.getString(R.string.ad_key_word_install);
                    break;
                default:
                    break;
            }
            btStr = btStrDownload;
        }

        tvBtLeft.setText(R.string.ad_cancel);
        tvBtRight.setText(btStr);
        String str = context.getString(R.string.ad_download_dialog_tip, btStr, adInfo.getTitle());
        tvContent.setText(str);
        tvBtLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Confirming reports the click with the record's accept type and runs the same download
        // handling as the button before dismissing.
        tvBtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickNotice(mAdInfo.getAccept_type());
                handleDownloadButtonClick(context, adInfo);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * 处理下载按钮点击：已安装则打开，已下载则安装，否则开始下载
     */
    private void handleDownloadButtonClick(Context context, PMMobResponseEntity.AdInfo adInfo) {
        // An installed package always opens the app, whatever the download state. Otherwise state
        // 5 installs the file the download manager holds for the click URL, and states 0 to 4
        // start a download with the first download notice URL. Any other state does nothing.
        String appDownloadUrl = adInfo.getClick_url();
        int downloadStatus = ApkDownloadManager.getInstance(context).getExecutor().getDownloadState(appDownloadUrl);
        String packageName = adInfo.getApp_package();
        if (!TextUtils.isEmpty(packageName) && ADUtils.installedApp(mContext, packageName)) {
            openApp(context, packageName);
        } else {
            String installNoticeUrl = null;
            if (adInfo.getInstall_notice_urls() != null && adInfo.getInstall_notice_urls().size() != 0) {
                installNoticeUrl = adInfo.getInstall_notice_urls().get(0);
            }
            ApkInfo apkInfo = getApkInfo(adInfo.getTitle(), packageName, appDownloadUrl, adInfo.getAvatar());
            String downloadNoticeUrl;
            switch (downloadStatus) {
                case 5: {
                    File file = ApkDownloadManager.getInstance(context).getExecutor().getDownloadFile(appDownloadUrl);
                    ADUtils.installApk(context, file);
                    // Both install and download paths register an install event with a new ApkInfo
                    // built from apkInfo and the first install notice URL, which may be null.
                    registerInstallEvent(new ApkInfo(apkInfo), installNoticeUrl);
                    break;
                }
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:

                    downloadNoticeUrl = null;
                    if (adInfo.getDownload_notice_urls() != null && adInfo.getDownload_notice_urls().size() != 0) {
                        downloadNoticeUrl = adInfo.getDownload_notice_urls().get(0);
                    }

                    downloadAPP(apkInfo, downloadNoticeUrl);
                    registerInstallEvent(new ApkInfo(apkInfo), installNoticeUrl);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends only the first touch notice URL; when the list is null or empty it logs and returns.
     */
    private void touchNotice() {
        if (null == mAdInfo.getTouch_notice_urls() || mAdInfo.getTouch_notice_urls().size() == 0) {
            Log.d(TAG, "click notice onFailure : no exposure url");
            return;
        }

        NetClient.get(mContext, mAdInfo.getTouch_notice_urls().get(0), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "click notice onFailure : " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "click notice onResponse : " + response.code());
            }
        });
    }

    /**
     * Both listeners are always notified, even when the record has no click notice URL; only the
     * first URL is requested, and its outcome is only logged.
     */
    private void clickNotice(int Accept_type) {
        mListener.onADClicked(this, Accept_type);

        if (mListener2 != null) {
            mListener2.onADClicked(this);
        }

        if (mAdInfo.getClick_notice_urls() == null || mAdInfo.getClick_notice_urls().size() == 0) {
            Log.d(TAG, "click notice onFailure : no exposure url");
            return;
        }
        NetClient.get(mContext, mAdInfo.getClick_notice_urls().get(0), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "click notice onFailure : " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "click notice onResponse : " + response.code());
            }
        });
    }

    /**
     * Clears the record only. The download and install callbacks then skip through isCurrentAd's
     * null check.
     */
    @Override
    public void destroyView() {
        mAdInfo = null;
    }

    public void setListener2(ADListener2 listener) {
        this.mListener2 = listener;
    }

    /**
     * creative_type 为 4、5 时图片加载圆角，其余不加载圆角
     */
    private boolean shouldLoadRoundImage(PMMobResponseEntity.AdInfo adInfo) {
        boolean isRoundImage = false;
        switch (adInfo.getCreative_type()) {
            case 4:
            case 5:
                isRoundImage = true;
                break;
            default:
                break;
        }
        return isRoundImage;
    }

    /**
     * The rounded transformation, with a 4 dp radius passed through ADUtils.dip2px, is built on
     * every call but applied only when isRoundImage is true.
     */
    private void loadImage(ImageView imageView, String imgUrl, boolean isRoundImage) {
        RequestOptions requestOptions = new RequestOptions()
                .transform(new RoundedTransformation(mContext,
                        ADUtils.dip2px(mContext, 4),
                        0));
        RequestBuilder builder = Glide.with(mContext).load(imgUrl);
        if (isRoundImage) {
            builder.apply(requestOptions);
        }
        builder.into(imageView);
    }

    public PMMobResponseEntity.AdInfo getData() {
        return mAdInfo;
    }

    /**
     * Matches a download or install event to this ad by comparing its download URL with the click
     * URL, the same key the download manager is queried with; a null record gives false.
     */
    private boolean isCurrentAd(ApkInfo info, PMMobResponseEntity.AdInfo adInfo) {
        if (adInfo != null && info.getAppDownloadUrl().equals(adInfo.getClick_url())) {
            return true;
        }
        return false;
    }

    /**
     * Only completion changes the label. Failure and progress are ignored, so the button keeps its
     * text until a download for this ad's click URL finishes.
     */
    private final ApkDownloadManager.DownloadListener mDownloadListener = new ApkDownloadManager.DownloadListener() {
        @Override
        public void onDownloadFail(ApkInfo apkInfo, String currentDownloadUrl, String des) {
        }

        @Override
        public void onDownloadComplete(ApkInfo apkInfo, String currentDownloadUrl, String des) {
            if (isCurrentAd(apkInfo, mAdInfo) && viewInflated) {
                refreshDownloadButtonText(new Query(mContext, PMNativeADView.this), mAdInfo);
            }
        }

        @Override
        public void onDownloadProgress(ApkInfo apkInfo, String currentDownloadUrl, String des, int progress) {
        }
    };

    /**
     * When this ad's app is installed, the label is recomputed; for example, an accept type 1
     * button switches to the open label. The Query runs over this whole view, which finds the
     * download button inside the inflated child.
     */
    final AppInstallReceiver.InstallListener mInstallListener = new AppInstallReceiver.InstallListener() {
        @Override
        public void onInstalled(ApkInfo info) {
            if (isCurrentAd(info, mAdInfo) && viewInflated) {
                refreshDownloadButtonText(new Query(mContext, PMNativeADView.this), mAdInfo);
            }
        }
    };

    /**
     * Listener registration follows window attachment and is paired with removal in
     * onDetachedFromWindow, so a view that is attached again registers again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ApkDownloadManager.getInstance(mContext).registerProcessChangeListener(mDownloadListener);
        AppInstallReceiver.registerInstallListener(mInstallListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ApkDownloadManager.getInstance(mContext).unregisterProcessChangeListener(mDownloadListener);
        AppInstallReceiver.unregisterInstallListener(mInstallListener);
    }

    /**
     * Clears the primary listener after the superclass cleanup; the record itself is cleared
     * separately by destroyView.
     */
    @Override
    public void destroy() {
        super.destroy();
        mListener = null;
    }
}
