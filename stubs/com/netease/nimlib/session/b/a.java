// Stand-in for an obfuscated internal of the NetEase IM SDK (NIM), which the app's patched
// com.netease.nimlib.mixpush.MixPushTaskManager calls (name kept as the decompiler wrote it): a
// request to the IM server with its answer callback.
package com.netease.nimlib.session.b;

import com.netease.nimlib.mixpush.d.c;

public class a {
    private final com.netease.nimlib.mixpush.e.a packet;
    private final c.a<Void> callback;

    public a(com.netease.nimlib.mixpush.e.a packet, c.a<Void> callback) {
        this.packet = packet;
        this.callback = callback;
    }

    public com.netease.nimlib.mixpush.e.a a() {
        return packet;
    }

    public c.a<Void> b() {
        return callback;
    }
}
