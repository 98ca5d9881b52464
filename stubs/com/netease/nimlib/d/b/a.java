// Stand-in for an obfuscated internal of the NetEase IM SDK (NIM), which the app's patched
// com.netease.nimlib.mixpush.MixPushTaskManager calls (name kept as the decompiler wrote it): the
// SDK's handler maker.
package com.netease.nimlib.d.b;

import android.content.Context;
import android.os.Handler;

public class a {
    public static Handler b(Context context) {
        return new Handler(context.getMainLooper());
    }
}
