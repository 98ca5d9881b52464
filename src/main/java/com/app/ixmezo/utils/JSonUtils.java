package com.app.ixmezo.utils;

import com.google.gson.Gson;

public class JSonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
