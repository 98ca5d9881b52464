package com.ixmezo.utils.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * SharedPreferences under the name given to init; the three-argument calls name another file.
 * put and remove write in the background (apply), the *Synchronously forms before returning.
 */
public class SpUtils {

    private static Context sContext;
    private static String sName;

    public static void init(String name, Context context) {
        sName = name;
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static SharedPreferences sp(String name) {
        return sContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        return sp(sName);
    }

    public static String get(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static String get(String key, String defValue, String spName) {
        return sp(spName).getString(key, defValue);
    }

    public static boolean get(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static int get(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static long get(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static float get(String key, float defValue) {
        return sp().getFloat(key, defValue);
    }

    public static Set<String> getSet(String key, Set<String> defValue) {
        Set<String> set = sp().getStringSet(key, null);
        // A copy: the set SharedPreferences hands out must not be changed.
        return set == null ? defValue : new HashSet<>(set);
    }

    public static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void put(String key, String value, String spName) {
        sp(spName).edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void put(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    public static void put(String key, Set<String> value) {
        sp().edit().putStringSet(key, new HashSet<>(value)).apply();
    }

    public static void putSynchronously(String key, boolean value) {
        sp().edit().putBoolean(key, value).commit();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public static void removeSynchronously(String key) {
        sp().edit().remove(key).commit();
    }
}
