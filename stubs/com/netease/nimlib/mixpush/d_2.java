// Stand-in for an obfuscated internal of the NetEase IM SDK (NIM), which the app's patched
// com.netease.nimlib.mixpush.MixPushTaskManager calls (name kept as the decompiler wrote it): the
// device's push type: 5 for Xiaomi, 10 for OPPO, 0 where no vendor push is known.
package com.netease.nimlib.mixpush;

import android.os.Build;

public class d_2 {
    public static int c() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("xiaomi")) {
            return 5;
        }
        if (maker.contains("oppo")) {
            return 10;
        }
        return 0;
    }
}
