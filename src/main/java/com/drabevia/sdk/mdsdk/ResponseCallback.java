package com.drabevia.sdk.mdsdk;

/**
 * An AdCallback that parses the response first and hands on both; errors carry the status code
 * (-1 when there was no response).
 */
public abstract class ResponseCallback implements AdCallback {

    public abstract Object parseResponse(ApiResponse response);

    public abstract void onSuccess(Object data, ApiResponse response);

    public abstract void onError(int statusCode, Exception e);

    @Override
    public void onResponse(ApiResponse response) {
        onSuccess(parseResponse(response), response);
    }

    @Override
    public void onError(Exception e) {
        onError(-1, e);
    }
}
