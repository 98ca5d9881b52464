// Stand-in for an obfuscated internal of the NetEase IM SDK (NIM), which the app's patched
// com.netease.nimlib.mixpush.MixPushTaskManager calls (name kept as the decompiler wrote it): the
// login state.
package com.netease.nimlib;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

public class d_2 {
    public static StatusCode e() {
        return NIMClient.getStatus();
    }
}
