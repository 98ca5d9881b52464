// Stand-in for the Xiaomi push SDK's MiPushClient. There is no push server: the aliases the app
// sets are recorded here (per alias, the category it came with), and a set always succeeds.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MiPushClient {
    private static final Map<String, String> sAliases = new LinkedHashMap<>();

    public static void setAlias(Context context, String alias, String category) {
        synchronized (sAliases) {
            sAliases.put(alias, category);
        }
    }

    /** The aliases set so far, in the order they were first set. */
    public static List<String> getAllAlias(Context context) {
        synchronized (sAliases) {
            return new ArrayList<>(sAliases.keySet());
        }
    }
}
