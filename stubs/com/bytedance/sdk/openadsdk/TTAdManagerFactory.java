// Stand-in for the Pangle (bytedance) ad SDK's TTAdManagerFactory: hands out the one TTAdManager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManagerFactory {
    private static TTAdManager sManager;

    public static synchronized TTAdManager getInstance(Context context) {
        if (sManager == null) {
            sManager = new TTAdManager();
        }
        return sManager;
    }
}
