package com.drabevia.sdk.mdsdk;

/**
 * The answer of an AdApi request: the server's response, or the error that stopped it.
 */
public interface AdCallback {

    void onResponse(ApiResponse response);

    void onError(Exception e);
}
