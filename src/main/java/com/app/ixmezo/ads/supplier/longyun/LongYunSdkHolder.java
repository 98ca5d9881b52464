/*
 * Initialises the LongYun native-ad manager for an ad ID and records each initialised ID in a
 * static set. Both loaders call isNativeAdIdInitialized first and call initNativeAdId only when it
 * returns false, so later loaders for the same ID skip re-initialisation.
 */
package com.app.ixmezo.ads.supplier.longyun;

import android.content.Context;

import com.longyun.juhe_sdk.SDKConfiguration;
import com.longyun.juhe_sdk.manager.AdViewNativeManager;

import java.util.HashSet;
import java.util.Set;

public class LongYunSdkHolder {
    private static final String NATIVE_KEY = "YOUR_NATIVE_KEY";
    private static final String SPLASH_KEY = "YOUR_SPLASH_KEY";
    private static final String INTER_KEY = "YOUR_INTER_KEY";
    private static final String BANNER_KEY = "YOUR_BANNER_KEY";

    /**
     * Created on the first initNativeAdId call; while it is null, isNativeAdIdInitialized reports
     * false for every ID.
     */
    public static Set<String> sNativeAdIdSet;

    public static void initNativeAdId(Context context, String adId) {
        SDKConfiguration configuration = new SDKConfiguration.Builder(context)
                .setInstlControlMode(SDKConfiguration.InstlControlMode.USERCONTROL)
                .build();
        AdViewNativeManager nativeAdView = AdViewNativeManager.getInstance(context);
        nativeAdView.init(configuration, adId);
        if (sNativeAdIdSet == null) {
            sNativeAdIdSet = new HashSet<>();
        }
        sNativeAdIdSet.add(adId);
    }

    public static boolean isNativeAdIdInitialized(String adId) {
        return sNativeAdIdSet != null ? sNativeAdIdSet.contains(adId) : false;
    }
}
