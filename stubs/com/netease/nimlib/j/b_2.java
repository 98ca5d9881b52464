// Stand-in for an obfuscated internal of the NetEase IM SDK (NIM), which the app's patched
// com.netease.nimlib.mixpush.MixPushTaskManager calls (name kept as the decompiler wrote it): the
// SDK's log.
package com.netease.nimlib.j;

import android.util.Log;

public class b_2 {
    public static void j(String msg) {
        Log.w("NIM", msg);
    }

    public static void k(String msg) {
        Log.i("NIM", msg);
    }
}
