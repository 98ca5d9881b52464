// Stand-in for the NetEase IM SDK (NIM) class com.netease.nimlib.sdk.util.NIMUtil.
package com.netease.nimlib.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class NIMUtil {

    /** True when this process is the app's main one (its name is the package's process name). */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    // The main process takes the package name unless the manifest names another.
                    String main = context.getApplicationInfo().processName;
                    return (main != null ? main : context.getPackageName()).equals(info.processName);
                }
            }
        }
        return true;
    }
}
