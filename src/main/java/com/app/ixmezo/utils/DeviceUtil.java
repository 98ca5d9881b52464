/*
 * Reads the device manufacturer from the platform build info and checks it against one brand name.
 */
package com.app.ixmezo.utils;

import android.os.Build;

public class DeviceUtil {

    public static String getManufacturer() {
        // Lower-cases with the default locale so that callers can match the result against
        // lower-case literals.
        return Build.MANUFACTURER.toLowerCase();
    }

    public static boolean isOppo() {
        // Substring match, so any manufacturer string that contains "oppo" counts.
        return getManufacturer().contains("oppo");
    }
}
