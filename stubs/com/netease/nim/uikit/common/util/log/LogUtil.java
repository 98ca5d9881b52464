// Stand-in for the NetEase IM UI kit class com.netease.nim.uikit.common.util.log.LogUtil (the app's
// build of the kit adds pm(String)); writes to the Android log.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void pm(String msg) {
        Log.d("pm", msg);
    }
}
