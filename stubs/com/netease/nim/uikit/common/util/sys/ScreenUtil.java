// Stand-in for the NetEase IM UI kit class com.netease.nim.uikit.common.util.sys.ScreenUtil.
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;

public class ScreenUtil {
    /** The system's status bar height in pixels (25dp when the system names none). */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return (int) (25 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
