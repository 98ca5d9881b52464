// Stand-in for an obfuscated internal of the NetEase IM SDK (NIM), which the app's patched
// com.netease.nimlib.mixpush.MixPushTaskManager calls (name kept as the decompiler wrote it): the
// SDK's context.
package com.netease.nimlib;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;

public class b_2 {
    public static Context d() {
        return NIMClient.getContext();
    }
}
