// Stand-in for the TuiA ad SDK's OxListener: the events of a wall (float) or interstitial ad.
package com.check.ox.sdk;

public interface OxListener {
    void onReceiveAd();

    void onFailedToReceiveAd();

    void onLoadFailed();

    void onCloseClick();

    void onAdClick();

    void onAdExposure();
}
