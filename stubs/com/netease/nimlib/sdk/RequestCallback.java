// Stand-in for the NetEase IM SDK (NIM) interface com.netease.nimlib.sdk.RequestCallback: the answer
// to an asynchronous request of the in-memory SDK.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
