/*
 * Loads an interstitial ad through OxTbScreenOx for the given activity and forwards its events to
 * an InterstitialCallback, logging each one. The callback may be null. The SDK object is destroyed
 * after either failure and after the user closes the ad, but not after a click or an exposure.
 */
package com.app.ixmezo.ads.supplier.tuia;

import android.app.Activity;
import android.util.Log;

import com.app.ixmezo.ads.ad.interstitial.InterstitialCallback;
import com.app.ixmezo.ads.ad.interstitial.InterstitialLoader;
import com.check.ox.sdk.OxListener;
import com.check.ox.sdk.OxTbScreenOx;

public class TuiAInterstitialLoader implements InterstitialLoader {
    /**
     * The listener reads this field rather than a local variable, so destroy always acts on the
     * instance created by the latest load call.
     */
    private OxTbScreenOx mTMItAd;

    @Override
    public void load(Activity activity, String appId, String adId, final InterstitialCallback callback) {
        mTMItAd = new OxTbScreenOx(activity);
        mTMItAd.setAdListener(new OxListener() {
            @Override
            public void onReceiveAd() {
                Log.d("========", "onReceiveAd");
                if (null != callback) {
                    callback.onReceivedAd();
                }
            }

            @Override
            public void onFailedToReceiveAd() {
                Log.d("========", "onFailedToReceiveAd");
                if (null != callback) {
                    callback.onFailedToReceivedAd();
                }
                mTMItAd.destroy();
            }

            @Override
            public void onLoadFailed() {
                Log.d("========", "onLoadFailed");
                if (null != callback) {
                    callback.onFailedToReceivedAd();
                }
                mTMItAd.destroy();
            }

            @Override
            public void onCloseClick() {
                Log.d("========", "onCloseClick");
                if (null != callback) {
                    callback.onAdClosed();
                }
                // Closing ends the ad's life, so the object is destroyed only after the callback
                // has been told.
                mTMItAd.destroy();
            }

            @Override
            public void onAdClick() {
                Log.d("========", "onAdClick");
                if (null != callback) {
                    callback.onAdClick();
                }
            }

            @Override
            public void onAdExposure() {
                Log.d("========", "onAdExposure");
                if (null != callback) {
                    callback.onAdExposure();
                }
            }
        });
        // adId must parse as an int, for example "1234"; otherwise NumberFormatException is thrown
        // before loading starts.
        mTMItAd.loadAd(Integer.parseInt(adId));
    }
}
