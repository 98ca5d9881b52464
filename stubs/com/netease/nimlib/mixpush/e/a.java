// Stand-in for an obfuscated internal of the NetEase IM SDK (NIM), which the app's patched
// com.netease.nimlib.mixpush.MixPushTaskManager calls (name kept as the decompiler wrote it): the
// packet that carries a mix-push registration to the IM server.
package com.netease.nimlib.mixpush.e;

public class a {
    private final com.netease.nimlib.mixpush.c.a body;

    public a(com.netease.nimlib.mixpush.c.a body) {
        this.body = body;
    }

    public com.netease.nimlib.mixpush.c.a a() {
        return body;
    }
}
