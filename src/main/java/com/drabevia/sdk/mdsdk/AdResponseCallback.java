package com.drabevia.sdk.mdsdk;

/**
 * An AdCallback for reports: parseData, then onResult with the response; errors carry the status
 * code (-1 when there was no response).
 */
public abstract class AdResponseCallback implements AdCallback {

    public abstract Object parseData(ApiResponse response);

    public abstract void onRequestError(int code, Exception error);

    public abstract void onResult(Object result, ApiResponse data);

    @Override
    public void onResponse(ApiResponse response) {
        onResult(parseData(response), response);
    }

    @Override
    public void onError(Exception e) {
        onRequestError(-1, e);
    }
}
