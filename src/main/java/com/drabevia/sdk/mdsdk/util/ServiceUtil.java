/*
 * Checks whether a service with a given class name appears in the system's list of running
 * services.
 */
package com.drabevia.sdk.mdsdk.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceUtil {


    /**
     * Scans at most maxCount entries and compares each full class name with equals, stopping at
     * the first match. An empty list gives false.
     */
    public static boolean isServiceRunning(Context mContext, String serviceClassName, int maxCount) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(maxCount);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(serviceClassName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
