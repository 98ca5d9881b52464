/*
 * Loads a splash ad from the ad SDK into a container supplied by the caller and passes its
 * lifecycle on to a SplashADListener. The constructor only stores its arguments and hides the skip
 * view. load does the work: it initializes the shared SDK, requests the ad with the stored
 * timeout, and on success replaces the container's children with the SDK's splash view. Each
 * failure path (SDK error, timeout or null ad) ends in onNoAD with false as the second argument.
 */
package com.app.ixmezo.ads.supplier.toutiao.splash;

import android.content.Context;
import android.support.annotation.MainThread;
import android.view.View;
import android.view.ViewGroup;

import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.ADErrorCode;
import com.app.ixmezo.ads.ad.splash.ISplashAD;
import com.app.ixmezo.ads.ad.splash.SplashADListener;
import com.app.ixmezo.ads.supplier.toutiao.TouTiaoSdkHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class TouTiaoSplashAd implements ISplashAD {
    /**
     * Passed to loadSplashAd as an int, so a value above Integer.MAX_VALUE wraps when cast.
     */
    private final long mTimeout;
    private final ViewGroup mSplashContainer;
    private final String mAppId;
    private final String mPositionId;
    private final View mSkipContainer;
    private SplashADListener mAdListener;
    private final Context mContext;


    public TouTiaoSplashAd(Context context, ViewGroup splashContainer, View skipContainer, SplashADListener advertListener, long fetchDelay, String appId, String positionId) {
        this.mContext = context;
        this.mAdListener = advertListener;
        this.mAppId = appId;
        this.mPositionId = positionId;
        this.mTimeout = fetchDelay;
        this.mSplashContainer = splashContainer;
        this.mSkipContainer = skipContainer;
        // The skip view is hidden here, and nothing in this class makes it visible again.
        this.mSkipContainer.setVisibility(View.GONE);
    }


    @Override
    public void load() {
        // Asks for a 1080 by 1920 creative, which is a full portrait screen.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(mPositionId).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920).build();
        TTAdManager ttAdManager = TouTiaoSdkHolder.getInstanceAndInit(mContext.getApplicationContext(), mAppId);
        TTAdNative ttAdNative = ttAdManager.createAdNative(mContext);
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                mAdListener.onNoAD(new ADError(code, message), false);
            }

            @Override
            @MainThread
            public void onTimeout() {
                mAdListener.onNoAD(new ADError(ADErrorCode.NO_AD, "timeout"), false);
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                if (null == ad) {
                    mAdListener.onNoAD(new ADError(ADErrorCode.NO_AD, "load empty"), false);
                    return;
                }
                View view = ad.getSplashView();
                // Clearing the container first means it holds only one splash view, even when load
                // runs more than once.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        mAdListener.onADClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        mAdListener.onADPresent();
                    }

                    @Override
                    public void onAdSkip() {
                        // A skip and the natural end of the countdown go to separate listener
                        // calls, both with false.
                        mAdListener.onADSkipClicked(false);
                    }

                    @Override
                    public void onAdTimeOver() {
                        mAdListener.onADDismissed(false);
                    }
                });
            }
        }, (int) mTimeout);
    }

}
