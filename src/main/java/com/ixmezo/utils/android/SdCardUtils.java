/*
 * Reports whether external storage is currently mounted with read and write access.
 */
package com.ixmezo.utils.android;

import android.os.Environment;

public class SdCardUtils {
    public static boolean sdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
