/*
 * Reports whether the user allows this app's notifications, through the support-library compat
 * wrapper.
 */
package com.ixmezo.utils.android;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class PermissionUtils {

    public static boolean notificationEnable(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
