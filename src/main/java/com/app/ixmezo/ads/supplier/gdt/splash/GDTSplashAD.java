/*
 * Bridges the SDK's SplashAD to the app's own splash interface. The constructor only stores the
 * activity, container, skip view, ids, listener and fetch delay, and nothing is requested until
 * load() creates a SplashAD with this object as its listener. Each SDK callback is then forwarded
 * to the app's SplashADListener. The dismiss and no-ad callbacks pass false as an extra argument,
 * and SDK errors keep their code and message.
 */
package com.app.ixmezo.ads.supplier.gdt.splash;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.splash.ISplashAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GDTSplashAD implements ISplashAD, SplashADListener {

    private static final String TAG = "PmADs." + GDTSplashAD.class.getSimpleName();

    Activity mActivity;
    ViewGroup mAdContainer;
    View mSkipView;
    String mAppId, mAdId;
    /**
     * This type is fully qualified because the SDK's SplashADListener, which this class
     * implements, has the same simple name.
     */
    com.app.ixmezo.ads.ad.splash.SplashADListener mAdListener;
    int mFetchDelay;

    public GDTSplashAD(Activity activity, ViewGroup adContainer, View skipView, String appId, String adId,
                       com.app.ixmezo.ads.ad.splash.SplashADListener adListener,
                       int fetchDelay) {
        mActivity = activity;
        mAdContainer = adContainer;
        mSkipView = skipView;
        mAppId = appId;
        mAdId = adId;
        mAdListener = adListener;
        mFetchDelay = fetchDelay;
    }

    @Override
    public void load() {
        // The new SplashAD is not stored, and no further call is made on it, so all results arrive
        // through this object's callbacks.
        new SplashAD(mActivity, mAdContainer, mSkipView, mAppId, mAdId, this, mFetchDelay);
    }

    @Override
    public void onADDismissed() {
        mAdListener.onADDismissed(false);
    }

    @Override
    public void onNoAD(AdError adError) {
        // Logs the SDK error code and message, then forwards them unchanged inside an ADError.
        Log.i(TAG, String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                adError.getErrorCode(),
                adError.getErrorMsg()));
        mAdListener.onNoAD(new ADError(adError.getErrorCode(), adError.getErrorMsg()), false);
    }

    @Override
    public void onADPresent() {
        mAdListener.onADPresent();
    }

    @Override
    public void onADClicked() {
        mAdListener.onADClicked();
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // The remaining time in milliseconds is passed through unchanged.
        mAdListener.onADTick(millisUntilFinished);
    }
}
