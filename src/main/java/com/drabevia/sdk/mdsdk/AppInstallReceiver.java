/*
 * Turns package-added broadcasts into install reports. It strips the "package:" prefix from the
 * intent data and looks the package up in AdManager's package-to-appId map. For a known ad it
 * queues an AdSubmitTask with the installed code and the latest task's source. Unknown packages,
 * and the replaced and removed broadcasts that the manager's filter also delivers, are ignored.
 * Below Android 8.0 it also opens the newly installed app.
 */
package com.drabevia.sdk.mdsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.drabevia.sdk.mdsdk.util.AppUtils2;
import com.drabevia.sdk.mdsdk.util.DebugLog;

public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        DebugLog.logVerbose("mdsdk", "AppInstallReceiver intent:" + intent.getAction());

        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {

            String uriData = intent.getDataString();

            // For example, "package:com.example.game" becomes "com.example.game".
            if (uriData != null && uriData.length() > 0 && uriData.contains("package:")) {
                uriData = uriData.replace("package:", "");
            }

            DebugLog.logVerbose("AppInstallReceiver", "安装了" + ":" + uriData + "包名的程序");
            if (uriData != null && context != null) {

                AdManager am = AdManager.getInstance(context);

                String packageId = uriData;//包名
                String appId = am.getPackageToAppId().get(packageId);//广告id
                if (!TextUtils.isEmpty(appId)) {
                    DebugLog.logVerbose("AppInstallReceiver", "appId:   " + appId);
                    TaskQueue.enqueue(new AdSubmitTask(context, appId, ApiConfig.CODE_INSTALLED, AdManager.defaultFrom, packageId));
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        AppUtils2.openInstalledApp(context, packageId);
                    }
                }

            }

        }

    }
}
