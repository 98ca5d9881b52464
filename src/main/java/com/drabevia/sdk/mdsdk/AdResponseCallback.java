package com.drabevia.sdk.mdsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * An AdCallback for reports: parseData, then onResult with the response; errors carry the status
 * code (-1 when there was no response). HttpHelper answers on its own thread; these hand the answer
 * on on the main thread, where the listeners touch views and show toasts.
 */
public abstract class AdResponseCallback implements AdCallback {

    public abstract Object parseData(ApiResponse response);

    public abstract void onRequestError(int code, Exception error);

    public abstract void onResult(Object result, ApiResponse data);

    @Override
    public void onResponse(final ApiResponse response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onResult(parseData(response), response);
            }
        });
    }

    @Override
    public void onError(final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onRequestError(-1, e);
            }
        });
    }
}
