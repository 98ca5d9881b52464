/*
 * Callbacks reporting an interstitial ad's receipt, failure, click, close and exposure.
 */
package com.app.ixmezo.ads.ad.interstitial;

public interface InterstitialCallback {

    void onReceivedAd();

    void onFailedToReceivedAd();

    void onAdClick();

    void onAdClosed();

    void onAdExposure();
}
