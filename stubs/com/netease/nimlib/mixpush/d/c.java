// Stand-in for an obfuscated internal of the NetEase IM SDK (NIM), which the app's patched
// com.netease.nimlib.mixpush.MixPushTaskManager calls (name kept as the decompiler wrote it): the
// push-vendor side: registering with the vendor, and the stored "mix push enabled" flag. No push
// vendor runs here, so a registration gets no token and answers with code 0.
package com.netease.nimlib.mixpush.d;

import android.content.Context;

public class c {
    private static final String PREFS = "nim_mixpush";
    private final Context context;

    private c(Context context) {
        this.context = context;
    }

    public static void a(Context context, int pushType, com.netease.nimlib.mixpush.d.a callback) {
        callback.a(0);
    }

    public static c a(Context context) {
        return new c(context);
    }

    public void d(boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).apply();
    }

    public abstract static class a<T> {
        public abstract void a(int code, T result);
    }
}
