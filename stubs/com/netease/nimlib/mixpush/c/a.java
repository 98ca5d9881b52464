// Stand-in for an obfuscated internal of the NetEase IM SDK (NIM), which the app's patched
// com.netease.nimlib.mixpush.MixPushTaskManager calls (name kept as the decompiler wrote it): a
// mix-push registration: push type, token, token name and the config entries ("key=value").
package com.netease.nimlib.mixpush.c;

import java.util.ArrayList;
import java.util.List;

public class a {
    private final int type;
    private final String token;
    private final String name;
    private final List<String> entries = new ArrayList<>();

    public a(int type, String token, String name) {
        this.type = type;
        this.token = token;
        this.name = name;
    }

    public void a(String entry) {
        entries.add(entry);
    }

    public String b() {
        return token;
    }

    public String c() {
        return name;
    }

    public int d() {
        return type;
    }

    public List<String> e() {
        return entries;
    }
}
