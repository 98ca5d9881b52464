package com.app.ixmezo.infocollection;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The device facts the app reports to the user-info collection API, as JSON.
 */
public class PhoneInfo {

    /**
     * @param withApps also list the user-installed packages
     * @param extra    a free note sent along as "extra"
     */
    public String generate(Context context, boolean withApps, String extra) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("brand", Build.BRAND);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("hardware", Build.HARDWARE);
        info.put("sdkInt", Build.VERSION.SDK_INT);
        info.put("release", Build.VERSION.RELEASE);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        info.put("screenWidth", dm.widthPixels);
        info.put("screenHeight", dm.heightPixels);
        info.put("density", dm.density);
        info.put("language", Locale.getDefault().toString());
        info.put("timeZone", TimeZone.getDefault().getID());
        info.put("packageName", context.getPackageName());
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo own = pm.getPackageInfo(context.getPackageName(), 0);
            info.put("versionName", own.versionName);
            info.put("versionCode", own.versionCode);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (withApps) {
            List<String> apps = new ArrayList<>();
            for (PackageInfo p : pm.getInstalledPackages(0)) {
                if (p.applicationInfo != null && (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    apps.add(p.packageName);
                }
            }
            info.put("apps", apps);
        }
        info.put("extra", extra);
        return new Gson().toJson(info);
    }
}
