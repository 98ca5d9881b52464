package com.ixmezo.utils;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {

    /**
     * Builds a request's parameters from alternating keys and values: ("a", "1", "b", "2") gives
     * {a=1, b=2}. A key without a value is left out.
     */
    public static Map<String, String> getOperationParams(String... args) {
        Map<String, String> params = new HashMap<>();
        if (args == null) {
            return params;
        }
        for (int i = 0; i + 1 < args.length; i += 2) {
            params.put(args[i], args[i + 1]);
        }
        return params;
    }
}
