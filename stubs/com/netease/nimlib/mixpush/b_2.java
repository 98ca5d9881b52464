// Stand-in for an obfuscated internal of the NetEase IM SDK (NIM), which the app's patched
// com.netease.nimlib.mixpush.MixPushTaskManager calls (name kept as the decompiler wrote it): the
// push token a vendor gave for a push type, as stored ("" when none was given).
package com.netease.nimlib.mixpush;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;

public class b_2 {
    public static String c(int pushType) {
        Context context = NIMClient.getContext();
        return context == null ? "" : context.getSharedPreferences("nim_mixpush", Context.MODE_PRIVATE)
                .getString("token_" + pushType, "");
    }
}
