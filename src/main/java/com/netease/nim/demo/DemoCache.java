package com.netease.nim.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * Process-wide IM state: the application context and the IM account in use (logged in, or the
 * guest's).
 */
public class DemoCache {

    private static Context context;

    private static String account;

    private static StatusBarNotificationConfig notificationConfig;

    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    /**
     * The default status-bar setting for received messages: ring and vibrate, and a tap opens the
     * launcher activity, which reads the tapped message from its intent.
     */
    @SuppressWarnings("unchecked")
    public static StatusBarNotificationConfig getNotificationConfig() {
        if (notificationConfig == null) {
            notificationConfig = new StatusBarNotificationConfig();
            Intent launch = context == null ? null
                    : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null && launch.getComponent() != null) {
                try {
                    notificationConfig.notificationEntrance =
                            (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
                } catch (ClassNotFoundException e) {
                    notificationConfig.notificationEntrance = null;
                }
            }
        }
        return notificationConfig;
    }
}
