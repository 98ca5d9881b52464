package com.drabevia.sdk.mdsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * An AdCallback that parses the response first and hands on both; errors carry the status code
 * (-1 when there was no response). HttpHelper answers on its own thread; these hand the answer
 * on on the main thread, where the listeners touch views and show toasts.
 */
public abstract class ResponseCallback implements AdCallback {

    public abstract Object parseResponse(ApiResponse response);

    public abstract void onSuccess(Object data, ApiResponse response);

    public abstract void onError(int statusCode, Exception e);

    @Override
    public void onResponse(final ApiResponse response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onSuccess(parseResponse(response), response);
            }
        });
    }

    @Override
    public void onError(final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onError(-1, e);
            }
        });
    }
}
