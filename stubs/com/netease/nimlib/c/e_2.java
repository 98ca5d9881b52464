// Stand-in for an obfuscated internal of the NetEase IM SDK (NIM), which the app's patched
// com.netease.nimlib.mixpush.MixPushTaskManager calls (name kept as the decompiler wrote it): the
// link to the IM server. In memory, the server takes a mix-push registration at once: it keeps the
// registered push type and token and answers 200.
package com.netease.nimlib.c;

import com.netease.nimlib.session.b.a;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private com.netease.nimlib.mixpush.c.a registered;

    public static e_2 a() {
        return INSTANCE;
    }

    public void a(a request) {
        com.netease.nimlib.mixpush.c.a body = request.a().a();
        // A token of "" (a disable request) clears the registration.
        registered = "".equals(body.c()) ? null : body;
        request.b().a(200, null);
    }

    public com.netease.nimlib.mixpush.c.a b() {
        return registered;
    }
}
