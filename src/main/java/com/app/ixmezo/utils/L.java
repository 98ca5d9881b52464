/*
 * Logging helpers that write to Logcat only when AppConfig.isDebug is set, so release builds log
 * nothing through them. life tags lifecycle messages by component kind, and thread logs which
 * thread the caller is on.
 */
package com.app.ixmezo.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.util.Log;

import com.app.ixmezo.app.config.local.AppConfig;

public class L {

    private static final String TAG = "__LOG";

    public static void d(String s, String msg) {
        if (AppConfig.isDebug) {
            Log.d(s, msg);
        }
    }

    public static void d(String msg) {
        if (AppConfig.isDebug) {
            // Appending "" turns a null message into the string "null".
            Log.d(TAG, msg + "");
        }
    }

    public static void life(Object o, String lifeCycle) {
        if (AppConfig.isDebug) {
            // Adds a suffix by component kind: act, fra for both support and framework fragments,
            // or app. Any other object keeps the bare prefix.
            String tag = "__life_";
            if (o instanceof Activity) {
                tag += "act";
            } else if (o instanceof android.support.v4.app.Fragment || o instanceof Fragment) {
                tag += "fra";
            } else if (o instanceof Application) {
                tag += "app";
            }
            Log.d(tag, o.getClass().getSimpleName() + " onLife:" + lifeCycle);
        }
    }

    /**
     * 打印当前线程
     * @param where 在哪里打印
     */
    public static void thread(String where){
        // Goes through d(String), so the same debug gate applies.
        d("("+where+") is on "+Thread.currentThread().getName()+"thread ");
    }
}
