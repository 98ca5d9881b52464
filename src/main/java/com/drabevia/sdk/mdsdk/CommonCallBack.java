package com.drabevia.sdk.mdsdk;

/**
 * The answer of an HttpHelper request or an SDK step: the body (or token), a failure, or a failure
 * with the server's code or message (e.g. "401").
 */
public interface CommonCallBack<T> {

    void onSuccess(String data);

    void onFailure();

    void onFailure(String error);
}
