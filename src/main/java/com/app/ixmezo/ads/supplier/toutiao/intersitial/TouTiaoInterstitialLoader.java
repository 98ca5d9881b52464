/*
 * Loads an interstitial ad from the ad SDK and shows it on the given activity as soon as it
 * arrives, passing SDK events on to an InterstitialCallback. load initializes the shared SDK
 * through TouTiaoSdkHolder with the application context, creates an ad native bound to the
 * activity, and requests one ad. The load listener then attaches the interaction and download
 * listeners before calling showInteractionAd. The callback may be null, and then every event is
 * dropped.
 */
package com.app.ixmezo.ads.supplier.toutiao.intersitial;

import android.app.Activity;

import com.app.ixmezo.ads.ad.interstitial.InterstitialCallback;
import com.app.ixmezo.ads.ad.interstitial.InterstitialLoader;
import com.app.ixmezo.ads.supplier.toutiao.TouTiaoSdkHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTInteractionAd;

public class TouTiaoInterstitialLoader implements InterstitialLoader {
    /**
     * Replaced on every load call, so it only holds the native loader created most recently.
     */
    private TTAdNative mTTAdNative;
    @Override
    public void load(Activity activity, String appId, String adId, final InterstitialCallback callback) {
        TTAdManager ttAdManager = TouTiaoSdkHolder.getInstanceAndInit(activity.getApplicationContext(), appId);
        mTTAdNative = ttAdManager.createAdNative(activity);
        // Requests a 600 by 600 image creative for the given code id, with deep links enabled.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adId).setSupportDeepLink(true).setImageAcceptedSize(600, 600).build();
        mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                if (null != callback) {
                    callback.onFailedToReceivedAd();
                }
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                if (null != callback) {
                    // Success is reported before the interaction listener is attached and before
                    // the ad is shown, so a callback must not assume the ad is visible yet.
                    callback.onReceivedAd();
                }
                ttInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (null != callback) {
                            callback.onAdClick();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (null != callback) {
                            callback.onAdExposure();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        if (null != callback) {
                            callback.onAdClosed();
                        }
                    }
                });
                // interaction type 4: the ad downloads an app
                if (ttInteractionAd.getInteractionType() == 4) {
                    // Every download callback below is empty: the listener is registered, but
                    // download progress is not passed on to the callback.
                    ttInteractionAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
                // The ad is shown inside the load callback itself, so the activity passed to load
                // must still be usable when the SDK answers.
                ttInteractionAd.showInteractionAd(activity);
            }
        });
    }
}
