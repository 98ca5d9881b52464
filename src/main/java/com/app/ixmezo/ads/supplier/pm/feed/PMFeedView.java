/*
 * Renders one ad record into a layout picked by its ad type and creative type, then binds its
 * images, text, HTML and click handling. It sends tracking requests at three points: the first
 * before-impression URL at construction, the first impression URL on exposure, and the first click
 * URL on every click. A click then branches on the accept type: open an in-app web page, open the
 * system browser, download the APK directly, or wake an installed app and fall back to download. A
 * progress-bar button shows the download or install state. It is redrawn by download and install
 * listeners, which are registered only while the view is attached and act only when the event
 * matches this ad's click URL.
 */
package com.app.ixmezo.ads.supplier.pm.feed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.ixmezo.ads.R;
import com.app.ixmezo.ads.ad.ADListener2;
import com.app.ixmezo.ads.ad.ApkInfo;
import com.app.ixmezo.ads.ad.feed.FeedAdListener;
import com.app.ixmezo.ads.ad.feed.FeedAdView;
import com.app.ixmezo.ads.ad.feed.data.FeedData;
import com.app.ixmezo.ads.tool.download.ApkDownloadManager;
import com.app.ixmezo.ads.tool.entity.PMMobResponseEntity.AdInfo;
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

/**
 * Lifecycle as used here: construct with the ad data, populateView builds the child layout,
 * exposure reports the impression, attach and detach register and unregister the state listeners,
 * and destroyView and destroy drop the ad data and the listener.
 */
public class PMFeedView extends FeedAdView {


    /**
     * Log tag shared by every tracking callback, so all request results of this class can be
     * filtered together.
     */
    private static final String TAG = "PmADs." + PMFeedView.class.getSimpleName();

    /**
     * Ad record taken from the FeedData origin. Binding, clicks and button refreshes all read it.
     * It becomes null after destroyView.
     */
    private AdInfo mAdInfo;
    /**
     * Receives the exposure and click callbacks. destroy sets it to null, and exposure and
     * clickNotice call it without a null check.
     */
    private FeedAdListener mListener;
    /**
     * Optional second click listener set through setListener2. clickNotice checks it for null
     * before calling it.
     */
    protected ADListener2 mListener2;
    /**
     * Set at the start of populateView, even when no layout matches, and never reset here.
     * Download and install callbacks check it so they do not look for a button before any layout
     * exists.
     */
    private boolean viewInflated;//视图加载完毕 但未必展示完毕
    /**
     * Registered with ApkDownloadManager only while attached. Each callback builds a Query rooted
     * at this whole view, so pbDownload is found wherever it sits inside the inflated child. Fail
     * and complete rebuild the label from the executor's stored state. Progress passes its value
     * straight to the button.
     */
    private final ApkDownloadManager.DownloadListener mDownloadListener = new ApkDownloadManager.DownloadListener() {
        @Override
        public void onDownloadFail(ApkInfo mApkInfo, String fileDir, String fileName) {
            if (isCurrentAd(mApkInfo, mAdInfo) && viewInflated) {
                refreshDownloadButtonText(new Query(mContext,PMFeedView.this), mAdInfo);
            }
        }

        @Override
        public void onDownloadProgress(ApkInfo mApkInfo, String fileDir, String fileName, int progress) {
            if (isCurrentAd(mApkInfo, mAdInfo) && viewInflated) {
                refreshDownloadButtonProgress(new Query(mContext,PMFeedView.this), mAdInfo, progress);
            }
        }

        @Override
        public void onDownloadComplete(ApkInfo mApkInfo, String fileDir, String fileName) {
            if (isCurrentAd(mApkInfo, mAdInfo) && viewInflated) {
                refreshDownloadButtonText(new Query(mContext,PMFeedView.this), mAdInfo);
            }
        }
    };

    /**
     * When the matching app finishes installing, refreshDownloadButtonText finds the package
     * installed and switches the button to the open label at full progress.
     */
    final AppInstallReceiver.InstallListener mInstallListener = new AppInstallReceiver.InstallListener() {
        @Override
        public void onInstalled(ApkInfo mApkInfo) {
            if (isCurrentAd(mApkInfo, mAdInfo) && viewInflated) {
                refreshDownloadButtonText(new Query(mContext,PMFeedView.this), mAdInfo);
            }
        }
    };



    /**
     * data.getOriginData() must return a non-null record, because its fields are read at once.
     * Only the first before-impress URL is requested. The call is asynchronous and its result is
     * only logged, so a failed request never stops construction.
     */
    public PMFeedView(@NonNull Context context, @NonNull FeedAdListener listener, FeedData<AdInfo> data) {
        super(context, data);
        mListener = listener;
        mAdInfo = data.getOriginData();
        //before impress
        if (mAdInfo.getBefore_impress_notice_urls() != null && mAdInfo.getBefore_impress_notice_urls().size() > 0) {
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

        // Ad types 4 and 5 are the ones populateFixedView renders. Only they carry the record as a
        // tag under ads_tag_id_fixed, so code holding just the view can read it back.
        if (mAdInfo.getAd_type() == 5 || mAdInfo.getAd_type() == 4) {
            setTag(R.id.ads_tag_id_fixed, mAdInfo);
        }
    }

    /**
     * Called by the superclass with the rendered inner view. The Query is rooted there, so the
     * button refresh searches only that subtree.
     */
    @Override
    protected void onRenderedRefresh(View mInnerView) {
        Query query = new Query(mContext,mInnerView);
        refreshDownloadButtonText(query, mAdInfo);
    }


    /**
     * The outer switch picks the family by ad type, and each populate method picks the layout by
     * creative type. An unknown ad type, or a creative type the family lacks, returns null. For
     * example, ad type 3 with creative type 5 inflates the left-image right-text info-flow layout.
     */
    @Override
    public View populateView(final LayoutInflater inflater) {
        viewInflated = true;
        View result = null;
        switch (mAdInfo.getAd_type()) {
            case 1:
                result = populateBannerView(inflater);
                break;
            case 2:
                result = populateInterstitialView(inflater);
                break;
            case 3:
                result = populateInfoFlowView(inflater);
                break;
            case 4:
            case 5:
                result = populateFixedView(inflater);
                break;
            case 6:
                result = populateSplashView(inflater);
                break;
        }
        return result;
    }

    /**
     * The listener is notified before the request is sent, and only the first impression URL is
     * used. With no URLs, nothing is requested and only a log line records it.
     */
    @Override
    public void exposure() {
        mListener.onADExposure(this);
        if (mAdInfo.getImpress_notice_urls() != null && mAdInfo.getImpress_notice_urls().size() != 0) {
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
        } else {
            Log.d(TAG, "exposure onFailure : no exposure url");
        }
    }

    //populate
    private View populateBannerView(final LayoutInflater inflater) {
        // -1 marks "no layout". Banners accept creative types 1 to 4, and any other value returns
        // null without binding.
        int layoutId = -1;
        switch (mAdInfo.getCreative_type()) {
            case 1:
                layoutId = R.layout.ad_view_banner_image;
                break;
            case 2:
                layoutId = R.layout.ad_view_banner_image_text;
                break;
            case 3:
                layoutId = R.layout.ad_view_banner_text;
                break;
            case 4:
                layoutId = R.layout.ad_view_banner_html;
                break;
        }
        final View result;
        if (layoutId != -1) {
            // attachToRoot is false, so the layout takes this view's layout params without being
            // added to it. The caller decides where the returned view goes.
            result = inflater.inflate(layoutId, this, false);
            bindView(result);
        } else {
            result = null;
        }
        return result;
    }

    //populate
    private View populateInterstitialView(final LayoutInflater inflater) {
        // Interstitials have no case for creative type 3, so a text-only interstitial returns
        // null.
        int layoutId = -1;
        switch (mAdInfo.getCreative_type()) {
            case 1:
                layoutId = R.layout.ad_view_interstitial_image;
                break;
            case 2:
                layoutId = R.layout.ad_view_interstitial_small_image_text;
                break;
            case 4:
                layoutId = R.layout.ad_view_interstitial_html;
                break;
        }
        final View result;
        if (layoutId != -1) {
            result = inflater.inflate(layoutId, this, false);
            bindView(result);
        } else {
            result = null;
        }
        return result;
    }

    //populate
    private View populateInfoFlowView(final LayoutInflater inflater) {
        // Info flow uses 1 to 6, 9 and 10. Types 7 and 8, which the fixed family uses, fall
        // through to -1 and give null here.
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

            case 10:
                layoutId = R.layout.ad_view_info_flow_avatar_top_text_bottom_video;
                break;
            case 9:
                layoutId = R.layout.ad_view_info_flow_html;
                break;
        }
        final View result;
        if (layoutId != -1) {
            result = inflater.inflate(layoutId, this, false);
            bindView(result);
        } else {
            result = null;
        }
        return result;
    }

    //populate
    private View populateFixedView(final LayoutInflater inflater) {
        // The fixed family (ad types 4 and 5) accepts only creative types 7 and 8.
        int layoutId = -1;
        switch (mAdInfo.getCreative_type()) {
            case 7:
                layoutId = R.layout.ad_view_fixed_image;
                break;
            case 8:
                layoutId = R.layout.ad_view_fixed_image_text;
                break;
        }
        final View result;
        if (layoutId != -1) {
            result = inflater.inflate(layoutId, this, false);
            bindView(result);
        } else {
            result = null;
        }
        return result;
    }

    //populate
    private View populateSplashView(final LayoutInflater inflater) {
        // Splash accepts only creative type 1, the single-image layout. Any other creative type
        // returns null.
        int layoutId = -1;
        switch (mAdInfo.getCreative_type()) {
            case 1:
                layoutId = R.layout.ad_view_splash_image;
                break;
        }
        final View result;
        if (layoutId != -1) {
            result = inflater.inflate(layoutId, this, false);
            bindView(result);
        } else {
            result = null;
        }
        return result;
    }


    /**
     * One binder serves every layout, so each optional widget is looked up and skipped when the
     * layout lacks it. Title and description are always set, to an empty string when the record
     * has none, so a reused layout never shows stale text.
     */
    private void bindView(final View v) {
        final Query query = new Query(mContext,v);
        if (query.id(R.id.avatar).view() != null) {
            if (mAdInfo.getAvatar() != null) {
                Glide.with(mContext).load(mAdInfo.getAvatar()).into((ImageView) query.id(R.id.avatar).view());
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
        // Worked out once, so all three images share the same corner treatment.
        final boolean shouldLoadRoundImage = shouldLoadRoundImage(mAdInfo);
        // Image URLs fill image, image1 and image2 in list order, each guarded by the list size.
        // For example, two URLs load image and image1 and make them visible, and image2 keeps
        // whatever visibility the layout defines.
        if (mAdInfo.getImg_url() != null && mAdInfo.getImg_url().size() > 0 && query.id(R.id.image).view() != null) {
            loadImage((ImageView) query.id(R.id.image).view(), mAdInfo.getImg_url().get(0), shouldLoadRoundImage);
            query.id(R.id.image).visible();
        }
        if (mAdInfo.getImg_url() != null && mAdInfo.getImg_url().size() > 1 && query.id(R.id.image1).view() != null) {
            loadImage((ImageView) query.id(R.id.image1).view(), mAdInfo.getImg_url().get(1), shouldLoadRoundImage);
            query.id(R.id.image1).visible();
        }
        if (mAdInfo.getImg_url() != null && mAdInfo.getImg_url().size() > 2 && query.id(R.id.image2).view() != null) {
            loadImage((ImageView) query.id(R.id.image2).view(), mAdInfo.getImg_url().get(2), shouldLoadRoundImage);
            query.id(R.id.image2).visible();
        }

        if (mAdInfo.getLogo_icon() != null && query.id(R.id.logo_icon).view() != null) {
            Glide.with(mContext).load(mAdInfo.getLogo_icon()).into((ImageView) query.id(R.id.logo_icon).view());
        }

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

        // JavaScript is enabled before loading. The HTML string is passed as data with a UTF-8
        // content type, not fetched by URL.
        if (mAdInfo.getHtmlStr() != null && query.id(R.id.webView).view() != null) {
            final WebView webView = (WebView) query.id(R.id.webView).view();
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.loadData(mAdInfo.getHtmlStr(), "text/html; charset=utf-8", "UTF-8");
        }
        // Every branch calls clickNotice first, so listeners and the click URL always fire before
        // the action runs. An unknown accept type only reports the click.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final int accept_type = mAdInfo.getAccept_type();
                switch (accept_type) {
                    case 2:
                    // Types 2 and 4 open the click URL in the in-app page. Type 4 also asks that
                    // page to intercept system downloads. Download-complete and install events are
                    // enabled only when their first URL exists, and install also needs a package
                    // name, so the URL getters run only after these checks.
                    case 4: {
                        clickNotice(accept_type);
                        final ADsWebViewActivity.AdEventInfo  mInfo = new ADsWebViewActivity.AdEventInfo();
                        // The click event is already reported by clickNotice above, so the web
                        // page is told not to report a download click again.
                        mInfo.downloadClickEventEnable = false;
                        mInfo.downloadCompleteEventEnable = mAdInfo.getDownload_notice_urls() != null
                                && mAdInfo.getDownload_notice_urls().size() > 0;
                        mInfo.installCompleteEventEnable = !TextUtils.isEmpty(mAdInfo.getApp_package())
                                && mAdInfo.getInstall_notice_urls() != null && mAdInfo.getInstall_notice_urls().size() > 0;
                        mInfo.interceptSystemDownload =  accept_type == 4 ;
                        mInfo.packageName = mAdInfo.getApp_package();
                        mInfo.appName =  mAdInfo.getTitle();
                        mInfo.appIcon =  mAdInfo.getAvatar();
                        if (mInfo.downloadCompleteEventEnable) {
                            mInfo.downloadCompleteEventUrl = mAdInfo.getDownload_notice_urls().get(0);
                        }
                        if (mInfo.installCompleteEventEnable) {
                            mInfo.installEventUrl = mAdInfo.getInstall_notice_urls().get(0);
                        }
                        openWebPage(mAdInfo.getClick_url(),mInfo);
                    }
                    break;
                    // Type 3 hands the click URL to an external browser and tracks nothing beyond
                    // the click itself.
                    case 3: {
                        clickNotice(accept_type);
                        openWebPageWithBrowser(mAdInfo.getClick_url());
                    }
                    break;
                    // Type 1 goes straight to the download and install flow, with no web page in
                    // between.
                    case 1: {
                        clickNotice(accept_type);
                        handleDownloadButtonClick(mContext, mAdInfo);
                    }
                    break;
                    // Type 5 launches wake_url with ACTION_VIEW when the package is installed, and
                    // otherwise takes the same download path as type 1.
                    case 5: {
                        clickNotice(accept_type);
                        if (ADUtils.installedApp(mContext, mAdInfo.getApp_package())) {
                            try {
                                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAdInfo.getWake_url()));
                                // Any exception from parsing the URL or starting the activity is
                                // caught and ignored, so a bad wake URL leaves the click with no
                                // visible result.
                                mContext.startActivity(intent);
                            } catch (Exception ignored) {
                            }
                        } else {
                            handleDownloadButtonClick(mContext, mAdInfo);
                        }
                    }
                    break;
                    default: {
                        clickNotice(accept_type);
                    }
                }
            }
        };

        // The content area and the download button share one listener, so both trigger the same
        // accept-type action.
        query.id(R.id.content).clicked(clickListener);
        query.id(R.id.close).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClosed();

            }
        });
        if (query.id(R.id.pbDownload) != null) {
            query.id(R.id.pbDownload).clicked(clickListener);
        }
        // Sets the button's first label and progress as soon as binding ends, before any download
        // event arrives.
        refreshDownloadButtonText(query, mAdInfo);
    }

    /**
     * 对于当前已完成 或者 静默完成的
     */
    private boolean showFullProgressOverTime() {
        return true;
    }

    ///////////////  Part For Button Update  //////////////////////////////////////////////////////
    // 刷新下载地址进度
    private void refreshDownloadButtonProgress(Query query, final AdInfo info, final int p) {
        // Layouts without a download button make progress events a no-op.
        final ProgressBar progressButton = (ProgressBar) query.id(R.id.pbDownload).view();
        if (progressButton == null) {
            return;
        }
        updateProgressAndText(progressButton, R.string.ad_ads_common_on_download, p);
    }


    /**
     * 刷新
     */
    private  void refreshDownloadButtonText(Query query, AdInfo info) {
        // The "view" label is shown when the accept type is not 1 and either the package is
        // installed or the type is not 5. The other branch handles type 1, and type 5 when the app
        // is not installed. For example, accept type 5, not installed, state 3 at 40 shows the
        // downloading label at 40.
        if (query.id(R.id.pbDownload).view() != null) {
            final ProgressBar progressButton = (ProgressBar) query.id(R.id.pbDownload).view();
            if ((info.getAccept_type() != 1)
                    && (ADUtils.installedApp(mContext, info.getApp_package()) || (info.getAccept_type() != 5))) {

                int defForProgress = 0;
                // showFullProgressOverTime always returns true, so the bar fills only according to
                // the superclass's attach-time flag. Before that flag is set the bar stays at 0.
                if (isAttachOverChangeProgressTime() && showFullProgressOverTime()) {
                    defForProgress = 100;
                }
                updateProgressAndText(progressButton, R.string.ad_ads_common_start_view, defForProgress);
            } else {
                final String packageName = info.getApp_package();
                // An installed package wins over any stored download state and shows the open
                // label full.
                if (!TextUtils.isEmpty(packageName) && ADUtils.installedApp(mContext, packageName)) {
                    updateProgressAndText(progressButton, R.string.ad_ads_common_start_open, 100);
                } else {
                    int defForProgress = 0;
                    // Download state is keyed by the click URL, the same key isCurrentAd compares.
                    // State 3 shows live progress, state 5 shows the install label full, and every
                    // other state shows the download label.
                    final int downloadState = ApkDownloadManager.getInstance(mContext).getExecutor().getDownloadState(info.getClick_url());
                    switch (downloadState) {
                        default: {
                            if (isAttachOverChangeProgressTime() && showFullProgressOverTime()) {
                                defForProgress = 100;
                            }
                            updateProgressAndText(progressButton, R.string.ad_ads_common_start_download, defForProgress);
                        }
                        break;
                        case 3: {
                            final int progress = ApkDownloadManager.getInstance(mContext).getExecutor().getDownloadProgress(info.getClick_url());
                            updateProgressAndText(progressButton, R.string.ad_ads_common_on_download, progress);
                        }
                        break;
                        case 5: {
                            updateProgressAndText(progressButton, R.string.ad_ads_common_start_install, 100);
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * 广告背景页点击事件
     */
    private void handleDownloadBgClick(final Context context, final AdInfo info) {
        // A dialog needs a live Activity. If the weak reference is null or cleared, nothing is
        // shown and nothing is reported.
        Activity activity = null;
        if (mWeakActivity != null) {
            activity = mWeakActivity.get();
        }
        if (activity != null) {
            final View dialogView = LayoutInflater.from(context).inflate(R.layout.ad_dialog_download, null);
            final Dialog dialog = new Dialog(activity, R.style.ad_AlertDialog);
            dialog.setCancelable(true);
            dialog.setContentView(dialogView);
            final TextView tvContent = (TextView) dialogView.findViewById(R.id.tvContent);
            final TextView tvBtLeft = (TextView) dialogView.findViewById(R.id.tvBtLeft);
            final TextView tvBtRight = (TextView) dialogView.findViewById(R.id.tvBtRight);
            final String packageName = info.getApp_package();
            String mAppName = context.getString(R.string.ad_key_word_download);
            // The label is "open" for an installed app, "install" for state 5, and "download"
            // otherwise. The same word fills both the right button and the confirmation text.
            if (!TextUtils.isEmpty(packageName) && ADUtils.installedApp(mContext, packageName)) {
                mAppName = context.getString(R.string.ad_key_word_open);
            } else {
                final int downloadState = ApkDownloadManager.getInstance(context).getExecutor().getDownloadState(info.getClick_url());
                switch (downloadState) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        mAppName = context.getString(R.string.ad_key_word_download);
                    }
                    break;
                    case 5: {
                        mAppName = context.getString(R.string.ad_key_word_install);
                    }
                    break;
                }
            }
            tvBtLeft.setText(R.string.ad_cancel);
            tvBtRight.setText(mAppName);
            tvContent.setText(context.getString(R.string.ad_download_dialog_tip, mAppName, info.getTitle()));
            tvBtLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tvBtRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported only on confirmation. Cancel just dismisses the
                    // dialog.
                    clickNotice(mAdInfo.getAccept_type());
                    handleDownloadButtonClick(context, info);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }

    /**
     * 广告结构点击事件
     */
    private void handleDownloadButtonClick(final Context context, final AdInfo info) {
        // Download state is read before the installed check, but is used only when the app is not
        // installed.
        final String downUrl = info.getClick_url();
        final int downloadState = ApkDownloadManager.getInstance(context).getExecutor().getDownloadState(downUrl);
        final String packageName = info.getApp_package();
        // An installed package is opened at once, and no download or install tracking is
        // registered.
        if (!TextUtils.isEmpty(packageName) && ADUtils.installedApp(mContext, packageName)) {
            openApp(context,packageName);
        } else {

            String url = null;
            // The first install notice URL is registered with the install event, or null when the
            // list is empty.
            if (info.getInstall_notice_urls() != null && info.getInstall_notice_urls().size() != 0) {
                url = info.getInstall_notice_urls().get(0);
            }

            final ApkInfo apkInfo =  getApkInfo(info.getTitle(),
                    packageName,
                    downUrl,
                    info.getAvatar());

            // States 0 to 4, including one already in progress, go to downloadAPP with the first
            // download notice URL. State 5 installs the stored file directly. Any other state does
            // nothing. Both active paths register the install event with a fresh copy of the
            // ApkInfo.
            switch (downloadState) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4: {

                    String downloadUrl = null;
                    if (info.getDownload_notice_urls() != null && info.getDownload_notice_urls().size() != 0) {
                        downloadUrl = info.getDownload_notice_urls().get(0);
                    }

                    downloadAPP(apkInfo, downloadUrl);

                    registerInstallEvent( new ApkInfo(apkInfo), url);

                }
                break;
                case 5: {
                    final File file = ApkDownloadManager.getInstance(context).getExecutor().getDownloadFile(downUrl);
                    ADUtils.installApk(context, file);
                    registerInstallEvent( new ApkInfo(apkInfo), url);

                }
                break;
            }
        }
    }

    ///////////////////////  Part For Event Report  //////////////////////////////////////////////

    private void touchNotice() {
        // Requests only the first touch URL and logs the result. With no URLs, only a log line is
        // written.
        if (mAdInfo.getTouch_notice_urls() != null && mAdInfo.getTouch_notice_urls().size() != 0) {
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
        } else {
            Log.d(TAG, "click notice onFailure : no exposure url");
        }
    }


    /**
     * Notifies the main listener, then the optional second one, then requests the first click URL.
     * The request is asynchronous, so the action that follows is not delayed by tracking.
     */
    private void clickNotice(int accept_type) {
        mListener.onADClicked(PMFeedView.this);
        if (mListener2 != null) {
            mListener2.onADClicked(PMFeedView.this);
        }
        if (mAdInfo.getClick_notice_urls() != null && mAdInfo.getClick_notice_urls().size() != 0) {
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
        } else {
            Log.d(TAG, "click notice onFailure : no exposure url");
        }
    }


    @Override
    public void destroyView() {
        // Only the ad data is cleared. Later download and install callbacks are then skipped by
        // the null check in isCurrentAd.
        mAdInfo = null;
    }

    public void setListener2(ADListener2 mListener2) {
        this.mListener2 = mListener2;
    }

    /**
     * Rounded corners apply only to creative types 4 and 5. For example, a three-image info-flow
     * ad (type 4) gets them and a single-image ad (type 1) does not.
     */
    private boolean shouldLoadRoundImage(final AdInfo adInfo) {
        boolean should = false;
        switch (adInfo.getCreative_type()) {
            case 4:
            case 5: {
                should = true;
            }
            break;
        }
        return should;
    }

    private void loadImage(ImageView target, String url, boolean shouldLoadRoundImage) {

        // The corner radius is 4dp converted to pixels for the current screen density.
        final RequestOptions options = new RequestOptions().transform(
                new RoundedTransformation(mContext, ADUtils.dip2px(mContext,4), 0));

        RequestBuilder<Drawable> builder = Glide
                .with(mContext)
                .load(url);
        if (shouldLoadRoundImage) {
            builder.apply(options);
        }
        builder.into(target);
    }

    public AdInfo getData() {
        return mAdInfo;
    }


    private boolean isCurrentAd(final ApkInfo mApkInfo, AdInfo adInfo) {
        // Download and install events are global, so this filters them to this ad by comparing the
        // event's download URL with the click URL. A destroyed ad never matches.
        return (adInfo != null && mApkInfo.getAppDownloadUrl().equals(adInfo.getClick_url()));
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach, as a pair, keeps the manager and
        // receiver from holding this view after it leaves the window.
        ApkDownloadManager.getInstance(mContext).registerProcessChangeListener(mDownloadListener);
        AppInstallReceiver.registerInstallListener(mInstallListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ApkDownloadManager.getInstance(mContext).unregisterProcessChangeListener(mDownloadListener);
        AppInstallReceiver.unregisterInstallListener(mInstallListener);
    }

    @Override
    protected void onAttachOverChangeProgressTime() {
        final Query query = new Query(mContext,this);
        if (query.id(R.id.pbDownload).view() != null) {
            final ProgressBar progressButton = (ProgressBar) query.id(R.id.pbDownload).view();
            boolean check = progressButton.getProgress() != progressButton.getMax();
            if (check) {
                final AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f,1.0f);
                alphaAnimation.setDuration(500);
                progressButton.startAnimation(alphaAnimation);
            }
            refreshDownloadButtonText(query, mAdInfo);
        }
    }

    @Override
    public void destroy() {
        // The superclass is destroyed first, and then the listener reference is dropped.
        super.destroy();
        mListener = null;
    }
}
