/*
 * Returns the SDK's TTAdManager from TTAdManagerFactory, and through getInstanceAndInit configures
 * it once with the app id, the app name, a global download listener and further SDK settings.
 * getInstance only fetches the manager, so configuration happens only when getInstanceAndInit has
 * been called.
 */
package com.app.ixmezo.ads.supplier.toutiao;

import android.content.Context;

import com.app.ixmezo.ads.tool.utils.ADUtils;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;

public class TouTiaoSdkHolder {

    private static boolean sInit;

    public static TTAdManager getInstance(Context context){
        TTAdManager ttAdManager = TTAdManagerFactory.getInstance(context);
        return ttAdManager;
    }

    public static TTAdManager getInstanceAndInit(Context context, String appId){
        TTAdManager ttAdManager = TTAdManagerFactory.getInstance(context);
        // Checked again under the class lock, so two threads that both pass the outer check
        // configure the manager only once; the first appId wins and later ones are ignored.
        if(!sInit) {
            synchronized (TouTiaoSdkHolder.class) {
                if(!sInit) {
                    doInit(ttAdManager, context, appId);
                    // Set only after doInit returns, so if doInit throws, the flag stays false and
                    // a later call tries again.
                    sInit = true;
                }
            }
        }
        return ttAdManager;
    }

    private static void doInit(TTAdManager ttAdManager, Context context, String appId) {
        ttAdManager.setAppId(appId)
                .setName(ADUtils.getApplicationName(context))
                .setTitleBarTheme(1)
                .setAllowShowNotifiFromSDK(true)
                .setAllowLandingPageShowWhenScreenLock(true)
                .openDebugMode()
                .setGlobalAppDownloadListener(new AppDownloadStatusListener(context))
                .setDirectDownloadNetworkType(4, 5, 3);
    }
}
