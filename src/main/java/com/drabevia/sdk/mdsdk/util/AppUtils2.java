package com.drabevia.sdk.mdsdk.util;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.drabevia.sdk.mdsdk.ApiConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppUtils2 {
    //获取设备中已安装的包名列表
    public static String getInstalledList(Context context) {
        PackageManager packManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packManager.getInstalledPackages(0);
        List<String> packages = new ArrayList<String>();
        StringBuilder installedPackageNames = new StringBuilder();
        if(packageInfos !=null){
            int size = packageInfos.size();
            for(int a=0;a<size;a++){
                installedPackageNames.append(packageInfos.get(a).packageName);
                if(a<size-1){
                    installedPackageNames.append(",");
                }
            }
        }
        return installedPackageNames.toString();
    }

    public static void openInstalledApp(Context context, String packageName){
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public static boolean isUsageStatsSupported(Context context) {
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        Intent intent = null;
        List<ResolveInfo> list = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        }
        list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public static boolean installApk(Context context,String apkName) {
        boolean success = false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (!apkName.endsWith(".apk")){
            apkName+=".apk";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){ // 7.0之后
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ToastManager.showToast(context, "应用已下载成功，官方已验证，请放心使用");
            File file = new File(apkName);
            if (file != null && file.length() > 0 && file.exists() && file.isFile()) {
                SharedPreferences sp = context.getApplicationContext().getSharedPreferences(ApiConfig.PREFS_NAME, Context.MODE_PRIVATE);
                String authority_fileprovider = sp.getString("mdtec_provider_name", "");
                String pkgName = context.getApplicationContext().getPackageName();
                Uri apkUri = null;
                if (!TextUtils.isEmpty(authority_fileprovider)){
                    apkUri = FileProvider.getUriForFile(context, authority_fileprovider, new File(apkName));
                }else{
                    apkUri = FileProvider.getUriForFile(context, pkgName + ".fileprovider", new File(apkName));
                }
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
                success = true;
            }
        } else {
            File file = new File(apkName);
            ToastManager.showToast(context, "应用已下载成功，官方已验证，请放心使用");
            if (file != null && file.length() > 0 && file.exists() && file.isFile()) {
                intent.setDataAndType(Uri.parse("file://" + apkName),
                        "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                success = true;
            }
        }
        return success;
    }

    /**
     * 判断app是否有查看统计数据权限
     */
    public static boolean hasUsageStatsPermission(Context context) {
        List<UsageStats> stats = null;
        final long time = System.currentTimeMillis();
        UsageStatsManager mUsageStatsManager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            mUsageStatsManager = (UsageStatsManager) context.getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mUsageStatsManager != null) {
            stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST,
                    0,
                    time);
        }
        return stats != null && !stats.isEmpty();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        boolean installed = false;
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            installed = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES) != null;
        } catch (PackageManager.NameNotFoundException e) {
            installed =  false;
        }
        return installed;
    }
}
