// Stand-in for the NetEase IM SDK (NIM) class com.netease.nimlib.sdk.NIMClient: the SDK's entry point.
// init keeps the context and options and, given saved credentials, logs in at once (no network);
// getService hands out the in-memory core (com.netease.nimlib.NimCore) under each service interface.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    private static Context context;
    private static SDKOptions options;
    private static String account;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static boolean notificationEnabled = true;
    private static StatusBarNotificationConfig notificationConfig;

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NIMClient.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        NIMClient.options = options;
        if (options != null) {
            notificationConfig = options.statusBarNotificationConfig;
        }
        if (info != null) {
            NimCore.get().loginNow(info);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (!clazz.isInstance(NimCore.get())) {
            throw new IllegalArgumentException("no service " + clazz.getName());
        }
        return (T) NimCore.get();
    }

    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    public static StatusCode getStatus() {
        return status;
    }

    // The members below are the stand-in's own, for its core and UI kit.

    public static Context getContext() {
        return context;
    }

    public static SDKOptions getOptions() {
        return options;
    }

    /** The account whose store is open (logged in, or a guest's local cache). */
    public static String getCurrentAccount() {
        return account;
    }

    public static void setState(String account, StatusCode status) {
        NIMClient.account = account;
        NIMClient.status = status;
    }

    public static boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public static StatusBarNotificationConfig getStatusBarNotificationConfig() {
        return notificationConfig;
    }
}
