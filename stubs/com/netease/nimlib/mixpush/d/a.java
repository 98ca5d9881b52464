// Stand-in for an obfuscated internal of the NetEase IM SDK (NIM), which the app's patched
// com.netease.nimlib.mixpush.MixPushTaskManager calls (name kept as the decompiler wrote it): the
// answer of a push vendor's registration.
package com.netease.nimlib.mixpush.d;

public abstract class a {
    public abstract void a(int code);
}
