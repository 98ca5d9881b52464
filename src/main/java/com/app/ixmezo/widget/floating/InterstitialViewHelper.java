/*
 * Fetches a page's interstitial ad from the server and shows it, reporting request, exposure,
 * click and close events. Subclasses check inShowList and call requestInsertView, which throttles
 * by mMinRequestInterval and passes any response whose source is not -1 to showFloatingView.
 * Sources 3 and 5 go to a third-party interstitial loader that displays the ad itself; other
 * sources go through getContentView, which builds the ad view and reports back through
 * floatViewCallback. A ready view is placed in an InterstitialContainerView inside a full-screen
 * dialog that click and close callbacks dismiss.
 */
package com.app.ixmezo.widget.floating;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.app.ixmezo.R;
import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.ADListener;
import com.app.ixmezo.ads.ad.NativeADView;
import com.app.ixmezo.ads.ad.interstitial.InterstitialCallback;
import com.app.ixmezo.ads.ad.interstitial.InterstitialLoader;
import com.app.ixmezo.ads.supplier.pm.PMMobADLoader;
import com.app.ixmezo.ads.supplier.pm.PMNativeADView;
import com.app.ixmezo.ads.supplier.toutiao.intersitial.TouTiaoInterstitialLoader;
import com.app.ixmezo.ads.supplier.tuia.TuiAInterstitialLoader;
import com.app.ixmezo.ads.tool.entity.PMMobResponseEntity;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.config.net.v2.FloatViewConfig;
import com.app.ixmezo.bean.custom.FloatViewObj;
import com.app.ixmezo.bean.news.InterstitialAdObj;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.module.h5.NormalWebViewActivity;
import com.app.ixmezo.module.h5.TaskCenterWebViewActivity;
import com.app.ixmezo.module.news.activity.LoginActivity;
import com.app.ixmezo.net.neptunecallback.InsertViewDetailCallback;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.utils.L;
import com.app.ixmezo.widget.alert.PmAlert;
import com.ixmezo.utils.CheckUtils;

import java.util.Arrays;
import java.util.List;

public class InterstitialViewHelper {

    /**
     * Shared with subclasses as their log tag.
     */
    protected static final String TAG = InterstitialViewHelper.class.getSimpleName();
    /**
     * Start time of the last request that passed the throttle; it starts at 0, so the first call
     * passes for any ordinary interval.
     */
    private long lastRequestTime;
    /**
     * The 1000 ms default is always replaced by the constructor argument.
     */
    private long mMinRequestInterval = 1000L;
    protected String mPageName;

    public InterstitialViewHelper(String pageName,long minRequestInterval) {
        mPageName = pageName;
        mMinRequestInterval = minRequestInterval;
    }

    /**
     * True only when the remote config is loaded and its non-empty pop-view list contains
     * pageName; a missing config or empty list means no interstitial.
     */
    protected boolean inShowList(String pageName){
        if(FloatViewConfig.instance.getConfig()!=null){
            List<String> list = FloatViewConfig.instance.getConfig().getPopViews();
            if (!CheckUtils.isEmpty(list)) {
                return list.contains(pageName);
            }
        }
        return false;
    }



    protected void requestInsertView(final Activity activity, final String pageName) {
        // With an interval of 1000 ms and a last request at 5000, a call at 5600 returns (600 <
        // 1000) while one at 6000 proceeds.
        if(System.currentTimeMillis()-lastRequestTime<mMinRequestInterval){
            return;
        }
        // The time is recorded before the network call, so a failed request still blocks new
        // requests until the interval passes.
        lastRequestTime = System.currentTimeMillis();
        NetManager.getInsertViewDetail(activity, pageName, new InsertViewDetailCallback() {
            @Override
            public void onResponse(String url, InterstitialAdObj response, int errno) {
                // A null response or source -1 shows nothing; failures are neither reported nor
                // retried.
                if(response!= null){
                    if(response.getSource() != -1) {
                        showFloatingView(activity, response);
                    }
                }
            }

            @Override
            public void onFailure(String url, int errno) {
            }
        });
    }
    private void showFloatingView(final Activity activity, final InterstitialAdObj floatingInfo) {
        // Sources 3 and 5 are shown by third-party interstitial SDKs
        if(floatingInfo.getSource() == 3 || floatingInfo.getSource() == 5) {
            // Source 3 uses the TuiA loader and 5 the TouTiao one; channelName tags every event
            // from that loader.
            InterstitialLoader adLoader;
            final String channelName;
            if(floatingInfo.getSource() == 3) {
                adLoader = new TuiAInterstitialLoader();
                channelName = "tuia";
            }else{
                adLoader = new TouTiaoInterstitialLoader();
                channelName = "chuanshanjia";
            }
            adLoader.load(activity, floatingInfo.getAppId(), floatingInfo.getAdId(), new InterstitialCallback() {
                @Override
                public void onReceivedAd() {
                    // Request events pass request count 1 with response 1 on success or 0 on
                    // failure, the same shape onViewRequestResponse reports.
                    EventManagerPm.onInterstitialAdRequest(activity, 1, 1, floatingInfo.getId(), channelName, floatingInfo.getAdId());
                }

                @Override
                public void onFailedToReceivedAd() {
                    EventManagerPm.onInterstitialAdRequest(activity, 1, 0, floatingInfo.getId(), channelName, floatingInfo.getAdId());
                }

                @Override
                public void onAdClosed() {
                    EventManagerPm.onInterstitialAdClose(activity, floatingInfo.getId(), channelName, floatingInfo.getAdId());
                }

                @Override
                public void onAdClick() {
                    EventManagerPm.onInterstitialAdClick(activity, floatingInfo.getId(), channelName, floatingInfo.getAdId());
                }

                @Override
                public void onAdExposure() {
                    EventManagerPm.onInterstitialAdLook(activity, floatingInfo.getId(), channelName, floatingInfo.getAdId());
                }
            });
        }else{
            // One-element array so callbacks created before the dialog exists can dismiss it
            // later; it stays null until onViewReady runs, so an earlier click or close only
            // reports its event.
            final Dialog[] alertRef = new Dialog[1];
            getContentView(activity, floatingInfo, new floatViewCallback() {
                @Override
                public void onViewRequestResponse(int request, int response, String channel, String slotId) {
                    L.d(TAG, "onViewRequestResponse: " + channel + " " + mPageName + " " + request + "/" + response);
                    EventManagerPm.onInterstitialAdRequest(activity, request, response, floatingInfo.getId(), channel, slotId);
                }

                @Override
                public void onViewReady(View view, final String channel, final String slotId) {
                    L.d(TAG, "onViewReady: " + channel + " " + mPageName);
                    // When the activity is finishing, the ready view is dropped: no dialog is
                    // shown and no exposure event is sent.
                    if (AppUtils.activityIsFinishing(activity)) {
                        return;
                    }
                    final InterstitialContainerView floatView = new InterstitialContainerView(activity);
                    // The ad view fills the width, wraps its height and is centred in the ad slot.
                    floatView.refreshView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                    final Dialog alert = PmAlert.getAlert(activity, floatView, R.style.NoAnimationDialogStyle);
                    alertRef[0] = alert;
                    // The dialog window is made full-screen and centred, and its decor padding
                    // zeroed so the container reaches the screen edges.
                    WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
                    lp.gravity = Gravity.CENTER;
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    alert.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                    alert.setCancelable(true);
                    floatView.setOnFloatViewOperationListener(new InterstitialContainerView.OnFloatViewOperationListener() {
                        @Override
                        public void onCloseClick() {
                            closeAndMakeEvent();
                        }

                        // The isShowing check means repeated close taps report one close event and
                        // dismiss once.
                        private void closeAndMakeEvent() {
                            if (alert.isShowing()) {
                                EventManagerPm.onInterstitialAdClose(activity, floatingInfo.getId(), channel, slotId);
                                alert.dismiss();
                            }
                        }

                    });
                    alert.show();
                    // Exposure is reported after show(), once per displayed dialog.
                    EventManagerPm.onInterstitialAdLook(activity, floatingInfo.getId(), channel, slotId);
                }

                @Override
                public void onViewClicked(String channel, String slotId) {
                    L.d(TAG, "onViewClicked: " + channel + " " + mPageName);
                    EventManagerPm.onInterstitialAdClick(activity, floatingInfo.getId(), channel, slotId);
                    // A click on the ad both reports the click and closes the interstitial.
                    if (alertRef[0] != null) {
                        alertRef[0].dismiss();
                    }
                }

                @Override
                public void onViewClosed(String channel, String slotId) {
                    L.d(TAG, "onViewClosed: " + channel + " " + mPageName);
                    EventManagerPm.onInterstitialAdClose(activity, floatingInfo.getId(), channel, slotId);
                    if (alertRef[0] != null) {
                        alertRef[0].dismiss();
                    }
                }
            });
        }
    }

    /**
     * Builds the view for source 0 (a clickable image) or source 1 (a native ad) and reports
     * through callback; any other source triggers no callback, so nothing is shown.
     */
    private void getContentView(final Activity activity, final InterstitialAdObj floatingInfo, final floatViewCallback callback) {
        if (floatingInfo.getSource() == 0) {
            // Source 0 events use channel "youkan" and a null slot id.
            final String channelId = "youkan";
            final String adId = null;
            final ImageView imageView = new ImageView(activity);
            // The image is requested at screen size with a transparent placeholder and a failure
            // drawable; onViewReady below is called straight after the request is made.
            ImageUtil.setImage(activity, floatingInfo.getPicUrl(), imageView
                    , R.color.transparent, -1, R.drawable.nim_default_img_failed
                    , AppUtils.getScreenWidth(activity), AppUtils.getScreenHeight(activity));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Task entries (task 1) open login when signed out, else record the visit and
                    // open the task centre; they report no click and leave the dialog open. Other
                    // entries open the URL in a web page, then report a click, which also
                    // dismisses the dialog.
                    if (floatingInfo.getTask() == 1) {
                        if (!SpManager.getUserLoginStatus()) {
                            LoginActivity.actionShow(activity, "task_center");
                        } else {
                            TaskCenterWebViewActivity.saveOpenRecord();
                            TaskCenterWebViewActivity.start(activity, null, floatingInfo.getUrl(), false, true);
                        }
                    } else {
                        NormalWebViewActivity.actionShow(activity, null, floatingInfo.getUrl(), false);
                        callback.onViewClicked(channelId, adId);
                    }
                }
            });
            callback.onViewReady(imageView, channelId, adId);
        } else if (floatingInfo.getSource() == 1) {
            final String channelId = "cc";
            final String adId = floatingInfo.getAdId();
            // Ad data already on the response is rendered locally by loadFromData; only when it is
            // absent does loadAD fetch from the network.
            final boolean fromRemote = floatingInfo.getAdData() == null;
            final PMMobADLoader loader = PMMobADLoader.newLoader(activity, floatingInfo.getAdId(), new ADListener() {
                @Override
                public void onADExposure(NativeADView ADView) {

                }

                @Override
                public void onADClicked(NativeADView ADView, int accept_type) {
                    callback.onViewClicked(channelId, adId);
                }

                @Override
                public void onADClosed(NativeADView ADView) {
                    callback.onViewClosed(channelId, adId);
                }

                @Override
                public void onLoadSuccess(int request, List<NativeADView> ADVIews) {
                    // Request counts are reported only for network loads, e.g. request 1 returning
                    // 1 ad gives 1/1; a failure reports response 0 in either mode.
                    if (fromRemote) {
                        onAdRequestResponse(request, ADVIews.size());
                    }
                    // An empty list shows nothing; otherwise only the first ad is rendered, its
                    // data stored back on floatingInfo, and its view handed to onViewReady.
                    if (!CheckUtils.isEmpty(ADVIews)) {
                        PMNativeADView adView = (PMNativeADView) ADVIews.get(0);
                        adView.render();
                        floatingInfo.setAdData(adView.getData());
                        callback.onViewReady(adView, channelId, adId);
                    }
                }

                @Override
                public void onLoadFailure(int request, ADError error) {
                    onAdRequestResponse(request, 0);
                }

                private void onAdRequestResponse(int request, int response) {
                    callback.onViewRequestResponse(request, response, channelId, adId);
                }
            });
            if (fromRemote) {
                loader.loadAD();
            } else {
                // The stored data is cast to a single AdInfo and wrapped in a one-item list.
                PMMobResponseEntity.AdInfo adInfo = (PMMobResponseEntity.AdInfo) floatingInfo.getAdData();
                loader.loadFromData(Arrays.asList(adInfo));
            }
        }
    }



    /**
     * Callbacks from getContentView to showFloatingView; channel and slotId pass through unchanged
     * into the event reports.
     */
    interface floatViewCallback {
        void onViewRequestResponse(int request, int response, String channel, String slotId);

        void onViewReady(View view, String channel, String slotId);

        void onViewClicked(String channel, String slotId);

        void onViewClosed(String channel, String slotId);
    }
}
