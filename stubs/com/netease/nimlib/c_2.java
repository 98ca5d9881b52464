// Stand-in for an obfuscated internal of the NetEase IM SDK (NIM), which the app's patched
// com.netease.nimlib.mixpush.MixPushTaskManager calls (name kept as the decompiler wrote it): the
// SDK's settings, as the IM server hands them out (integers by name; an unset one reads 0).
package com.netease.nimlib;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();
    public final Setting setting = new Setting();

    public static c_2 e() {
        return INSTANCE;
    }

    public static class Setting {
        private final Map<String, Integer> values = new HashMap<>();

        public int getIntSetting(String key) {
            Integer v = values.get(key);
            return v == null ? 0 : v;
        }

        public void setIntSetting(String key, int value) {
            values.put(key, value);
        }
    }
}
