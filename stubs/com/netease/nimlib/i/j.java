// Stand-in for an obfuscated internal of the NetEase IM SDK (NIM), which the app's patched
// com.netease.nimlib.mixpush.MixPushTaskManager calls (name kept as the decompiler wrote it): the
// answer to a mix-push request; a(code) records the result code and b() hands it to the callback.
package com.netease.nimlib.i;

import com.netease.nimlib.sdk.RequestCallback;

public class j {
    private final RequestCallback<Void> callback;
    private int code;

    public j(RequestCallback<Void> callback) {
        this.callback = callback;
    }

    public j a(int code) {
        this.code = code;
        return this;
    }

    public void b() {
        if (callback == null) {
            return;
        }
        if (code == 200) {
            callback.onSuccess(null);
        } else {
            callback.onFailed(code);
        }
    }
}
