/*
 * Holds process-wide state for the ad SDK. init starts the SDK and installs one download listener
 * that passes each download event on to every listener registered here. onAppExit shuts the SDK
 * down and drops all registrations, and openOrDownLoadApps forwards a task launch to the SDK.
 * Listeners may be registered at any time, but they only hear events after init has attached the
 * forwarding listener.
 */
package com.app.ixmezo.ads.supplier.midong;

import android.app.Activity;
import android.util.Log;

import com.app.ixmezo.ads.supplier.midong.appwall.AppDownloadListener;
import com.drabevia.sdk.mdsdk.AdManager;
import com.drabevia.sdk.mdsdk.common.AdData;

import java.util.HashSet;
import java.util.Set;

public class MidongSdkHolder {

    /**
     * Set to true as soon as init starts, before the SDK call, and set back to false in onAppExit,
     * so it records that init was called rather than that the SDK finished starting.
     */
    public static boolean initDone = false;

    /**
     * Created on the first registration; being a HashSet, registering the same listener twice
     * keeps one entry, so that listener is notified once per event.
     */
    private static Set<AppDownloadListener> listeners;

    public static void init(Activity activity, String appId, String appKey, String userId) {
        Log.d("TEST", "MIDONG-USERID" + userId);
        initDone = true;
        AdManager md = AdManager.getInstance(activity.getApplicationContext());
        md.init(activity, appId, userId, appKey);
        // Each callback walks the current set, so a listener unregistered before an event is
        // skipped, and with no registrations the event is dropped.
        md.setDownloadListener(new AppDownloadListener() {
            @Override
            public void onDownloadStart(String packageName) {
                if (listeners != null) {
                    for (AppDownloadListener listener : listeners) {
                        listener.onDownloadStart(packageName);
                    }
                }
            }

            @Override
            public void onDownloadFail(String packageName) {
                if (listeners != null) {
                    for (AppDownloadListener listener : listeners) {
                        listener.onDownloadFail(packageName);
                    }
                }
            }

            @Override
            public void onDownloadSuccess(String packageName) {
                if (listeners != null) {
                    for (AppDownloadListener listener : listeners) {
                        listener.onDownloadSuccess(packageName);
                    }
                }
            }

            @Override
            public void onProgressUpdate(String packageName, int progress) {
                if (listeners != null) {
                    for (AppDownloadListener listener : listeners) {
                        listener.onProgressUpdate(packageName, progress);
                    }
                }
            }
        });
    }

    public static void registerDownloadListener(AppDownloadListener listener) {
        if (listeners == null) {
            listeners = new HashSet<>();
        }
        listeners.add(listener);
    }

    //注销监听者
    public static void unregisterDownloadListener(AppDownloadListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * The set is cleared rather than nulled, so later registrations reuse it; callers must
     * register again after exit to receive events.
     */
    public static void onAppExit(Activity context) {
        initDone = false;
        AdManager.getInstance(context.getApplicationContext()).onAppExit();
        if (listeners != null) {
            listeners.clear();
        }
    }

    //打开或下载应用
    public static void openOrDownLoadApps(Activity context, AdData adData, boolean isSign) {
        // The SDK takes an int flag, so isSign true becomes 1 and false becomes 0.
        AdManager.getInstance(context.getApplicationContext()).openOrDownLoadApps(context, adData, isSign ? 1 : 0);
    }
}
