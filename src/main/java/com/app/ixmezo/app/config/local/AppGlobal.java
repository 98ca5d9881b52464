/*
 * Supplies app-wide facts read through the application instance: package name, label, version name
 * and code, channel and two manifest metadata values. On class load, a static block settles the
 * user account. It starts from the value saved in preferences. If external storage is mounted, it
 * either seeds meta.dat under the account file path with that value or replaces the value with
 * whatever non-empty text meta.dat already holds. Once the file exists, its content takes priority
 * over preferences.
 */
package com.app.ixmezo.app.config.local;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.app.ixmezo.app.FileManager;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.pref.UserPreferences;
import com.app.ixmezo.third.meituan.walle.WalleChannelReader;
import com.app.ixmezo.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AppGlobal {
    /**
     * Initial value comes from preferences; the static block below may overwrite it with the file
     * content.
     */
    public static String sUserUniqueAccount =  UserPreferences.getAccount();

   static {
       try {
           // 本地文件读取的accountId
           String strValue;
           // Without mounted external storage the file is skipped and the preferences value
           // stands.
           if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
               File myFile = new File(FileManager.getUserAccountFilePath(), "meta.dat");
               if (!myFile.exists()) {
                   // On first run the file is created and seeded with the preferences account, so
                   // later loads read the same value back.
                   myFile.createNewFile();
                   FileOutputStream fOut = new FileOutputStream(myFile, false);
                   fOut.write(sUserUniqueAccount.getBytes());
                   fOut.close();
                   L.d("write local UserUniqueAccount ");
               } else {
                   FileInputStream fIn = new FileInputStream(myFile);

                   // Only one read of up to 1024 bytes is made, so longer content is cut off;
                   // bytes are decoded with the platform default charset.
                   byte[] buffer = new byte[1024];
                   StringBuffer sb = new StringBuffer();

                   int len = 0;
                   // For an empty file read returns -1, nothing is appended and the preferences
                   // value is kept.
                   len = fIn.read(buffer, 0, buffer.length);
                   if (len > 0) {
                       sb.append(new String(buffer, 0, len));
                   }

                   L.d("read local UserUniqueAccount " + len);
                   fIn.close();
                   strValue = sb.toString();
                   // Empty file content never replaces the preferences account.
                   if (!TextUtils.isEmpty(strValue)) {
                       sUserUniqueAccount = strValue;
                   }
               }
           }
       } catch (FileNotFoundException e) {
           // Read or write failures are only logged; the account keeps the value it held when the
           // failure occurred.
           e.printStackTrace();
           L.d(e.toString());
       } catch (IOException e) {
           e.printStackTrace();
           L.d(e.toString());
       }
       L.d("final sUserUniqueAccount is " + sUserUniqueAccount);
   }


    public static String getPackageName() {
        String packageName = getContext().getPackageName();
        L.d("package::" + packageName);
        return packageName;
    }

    public static String getAppName() {
        ApplicationInfo applicationInfo = getContext().getApplicationInfo();
        // Resolves the label through its resource id in the application info.
        return getContext().getString(applicationInfo.labelRes);
    }

    public static String getVersionNumber() {
        String versionName;
        try {
            versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed lookup returns this placeholder text instead of throwing.
            versionName = "Got an error";
        }
        return versionName;
    }

    public static String getVersionCode() {
        String versionCode;
        try {
            // The int code is turned into text by concatenation, for example 42 becomes "42".
            versionCode = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = "Got an error";
        }
        return versionCode;
    }


    public static String getChannel() {
        String appSource = WalleChannelReader.getChannel(getContext());

        // A package with no channel written into it reports "debug".
        return appSource == null ? "debug" : appSource;
    }

    public static String getTDAppId() {
        String appId = "";
        try {
            ApplicationInfo info = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(),
                    PackageManager.GET_META_DATA);
            // getString yields null if the key is absent; any exception, such as a missing
            // metadata bundle, leaves the empty string.
            appId = info.metaData.getString("TD_APP_ID");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return appId;
    }

    private static Context getContext() {
        // Every lookup here goes through the application instance, so these methods expect it to
        // exist already.
        return MyApplication.getInstance();
    }

    public static String getAppSource() {
        // Same lookup as getTDAppId but for the channel key, falling back to "Error" when an
        // exception occurs.
        String appSource = "Error";
        try {
            ApplicationInfo ai = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            appSource = ai.metaData.getString("TD_CHANNEL_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appSource;
    }
}
