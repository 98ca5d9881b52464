package com.ixmezo.utils.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class PhoneUtils {

    public static boolean installedApp(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean installedWechat(Context context) {
        return installedApp(context, "com.tencent.mm");
    }

    public static boolean installedQQ(Context context) {
        return installedApp(context, "com.tencent.mobileqq");
    }

    /**
     * Opens this app's page in the system settings (to grant a permission).
     */
    public static void toAppSettingActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
