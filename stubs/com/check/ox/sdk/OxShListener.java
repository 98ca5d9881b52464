// Stand-in for the TuiA ad SDK's OxShListener: the events of a splash ad.
package com.check.ox.sdk;

public interface OxShListener {
    void onTimeOut();

    void onReceiveAd();

    void onFailedToReceiveAd();

    void onLoadFailed();

    void onCloseClick();

    void onAdClick();

    void onAdExposure();
}
