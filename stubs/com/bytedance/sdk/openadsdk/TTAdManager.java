// Stand-in for the Pangle (bytedance) ad SDK's TTAdManager: takes the app's settings and creates
// TTAdNative loaders, which serve no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdManager setAppId(String appId) {
        return this;
    }

    public TTAdManager setName(String name) {
        return this;
    }

    public TTAdManager setTitleBarTheme(int theme) {
        return this;
    }

    public TTAdManager setAllowShowNotifiFromSDK(boolean allow) {
        return this;
    }

    public TTAdManager setAllowLandingPageShowWhenScreenLock(boolean allow) {
        return this;
    }

    public TTAdManager openDebugMode() {
        return this;
    }

    /** The app's global download listener; no download ever starts here, so it is never called. */
    public TTAdManager setGlobalAppDownloadListener(Object listener) {
        return this;
    }

    public TTAdManager setDirectDownloadNetworkType(int... types) {
        return this;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
