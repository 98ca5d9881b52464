package com.ixmezo.utils.android;

import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Which vendor system the phone runs, from its system properties and build fields.
 */
public class Rom {

    public static boolean isEmui() {
        return !isEmpty(getProp("ro.build.version.emui")) || "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppo() {
        return !isEmpty(getProp("ro.build.version.opporom")) || "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return !isEmpty(getProp("ro.vivo.os.version")) || "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    private static String getProp(String name) {
        BufferedReader reader = null;
        try {
            Process p = Runtime.getRuntime().exec(new String[]{"getprop", name});
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            return reader.readLine();
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
