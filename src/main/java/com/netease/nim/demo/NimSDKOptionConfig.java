package com.netease.nim.demo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.netease.nimlib.sdk.SDKOptions;

/**
 * The options NIMClient.init gets: the app key from the manifest, the storage folder and the
 * status-bar notification setting.
 */
public class NimSDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        options.appKey = readAppKey(context);
        options.sdkStorageRootPath = getAppCacheDir(context);
        options.statusBarNotificationConfig = DemoCache.getNotificationConfig();
        return options;
    }

    /**
     * The app's folder on external storage when it is mounted, else its private cache folder, plus
     * the package name, e.g. ".../Android/data/com.app.ixmezo/cache/com.app.ixmezo".
     */
    public static String getAppCacheDir(Context context) {
        String storageRootPath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && context.getExternalCacheDir() != null) {
            storageRootPath = context.getExternalCacheDir().getAbsolutePath();
        }
        if (storageRootPath == null) {
            storageRootPath = context.getCacheDir().getAbsolutePath();
        }
        return storageRootPath + "/" + context.getPackageName();
    }

    private static String readAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("com.netease.nim.appKey");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
