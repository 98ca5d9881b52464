package com.netease.nim.demo.common.util.sys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.netease.nim.demo.DemoCache;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer.
 */
public class InstallUtil {

    public static void installApk(String filePath) {
        Context context = DemoCache.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
