/*
 * Thin static wrappers that forward analytics calls to TCAgent and write a debug log line for most
 * of them. init must run before any other call, because it passes the app id and channel from
 * AppGlobal to TCAgent. onResume and onPause take an Activity and are meant to be called in pairs
 * from the matching lifecycle callbacks. onPageStart and onPageEnd use the same page name to
 * bracket a page view. The String-only onEvent overload uses the application instance as its
 * context, so it can be called without a Context.
 */
package com.app.ixmezo.utils;

import android.app.Activity;
import android.content.Context;

import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.config.local.AppGlobal;
import com.tendcloud.tenddata.TCAgent;

public class EventUtils {

    private static final String TAG = "__EVENTTD";

    public static void init(Context context) {
        TCAgent.init(context, AppGlobal.getTDAppId(), AppGlobal.getChannel());
        // After this, crashes that nothing catches are sent to TCAgent as well.
        TCAgent.setReportUncaughtExceptions(true);
        L.d(TAG,"init and setReportUncaughtExceptions");
    }

    public static void onResume(Activity context) {
        TCAgent.onResume(context);
    }

    public static void onPause(Activity context) {
        TCAgent.onPause(context);
    }

    public static void onEvent(Context context, String event) {
        L.d(TAG,"onEvent::"+event);
        TCAgent.onEvent(context, event);
    }

    public static void onEvent(String event) {
        // Falls back to the application context, which outlives any single Activity.
        onEvent(MyApplication.getInstance(), event);
    }

    public static void onEvent(Context context, String event, String branch) {
        L.d(TAG,"onEvent::"+event+",branch::"+branch);
        TCAgent.onEvent(context, event, branch);
    }

    public static void onError(Context context, Throwable throwable) {
        L.d(TAG,"onErrorEvent::"+throwable.toString());
        TCAgent.onError(context, throwable);
    }

    public static void onPageStart(Context context, String pageName) {
        // Logs after forwarding, unlike onEvent, which logs before forwarding.
        TCAgent.onPageStart(context, pageName);
        L.d(TAG,"onPageStart::"+pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        TCAgent.onPageEnd(context, pageName);
        L.d(TAG,"onPageEnd::"+pageName);

    }
}
