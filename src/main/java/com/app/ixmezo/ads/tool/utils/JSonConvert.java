package com.app.ixmezo.ads.tool.utils;

import com.google.gson.Gson;

/**
 * Writes request entities as JSON, under their field names.
 */
public class JSonConvert {

    private static final Gson GSON = new Gson();

    public static String toJson(Object entity) {
        return GSON.toJson(entity);
    }
}
