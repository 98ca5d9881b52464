/*
 * Loads an interstitial for an activity, app id and position id, reporting through
 * InterstitialCallback.
 */
package com.app.ixmezo.ads.ad.interstitial;

import android.app.Activity;

/**
 * 这个接口用于描述插屏广告对象
 */
public interface InterstitialLoader {

    void load(Activity activity, String appid, String posid, InterstitialCallback callback);
}
