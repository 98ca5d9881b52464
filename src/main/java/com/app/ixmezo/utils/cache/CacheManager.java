package com.app.ixmezo.utils.cache;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixmezo.utils.android.SpUtils;

import java.lang.reflect.Type;

/**
 * Text cached under a key, in the preference file "cache" or in the one named. Putting null
 * removes the key; a typed get parses the stored JSON and answers null for nothing or bad JSON.
 */
public class CacheManager {

    private static final String DEFAULT_FILE = "cache";

    public static void put(String key, String value) {
        put(key, value, DEFAULT_FILE);
    }

    public static void put(String key, String value, String file) {
        SpUtils.put(key, value, file);
    }

    public static String get(String key) {
        return SpUtils.get(key, null, DEFAULT_FILE);
    }

    public static <T> T get(String key, Type type) {
        return get(key, type, DEFAULT_FILE);
    }

    public static <T> T get(String key, Type type, String file) {
        String json = SpUtils.get(key, null, file);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
