// Stand-in for the LongYun ad SDK's AdViewNativeManager: keeps the ad ids the app sets up; there is
// no ad server behind it, so every request answers onAdFailed on the main thread and the app's own
// fallback runs.
package com.longyun.juhe_sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.longyun.juhe_sdk.SDKConfiguration;
import com.longyun.juhe_sdk.interfaces.AdViewNativeListener;

import java.util.HashMap;
import java.util.Map;

public class AdViewNativeManager {
    private static AdViewNativeManager sInstance;

    private final Map<String, SDKConfiguration> mConfigurations = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private AdViewNativeManager() {
    }

    public static synchronized AdViewNativeManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdViewNativeManager();
        }
        return sInstance;
    }

    public void init(SDKConfiguration configuration, String adId) {
        mConfigurations.put(adId, configuration);
    }

    public void requestAd(Context context, final String adId, int count, final AdViewNativeListener listener) {
        final String message = mConfigurations.containsKey(adId) ? "no ad" : "ad id not initialized: " + adId;
        mMainHandler.post(() -> listener.onAdFailed(message));
    }
}
