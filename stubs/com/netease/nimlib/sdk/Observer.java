// Stand-in for the NetEase IM SDK (NIM) interface com.netease.nimlib.sdk.Observer: a listener the
// in-memory SDK calls when something happens (a message arrives, is saved, a notification comes in).
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
