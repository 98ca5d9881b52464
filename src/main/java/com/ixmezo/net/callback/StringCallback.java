/*
 * Callback whose background step returns the whole response body from IResponse.string(), leaving
 * the reporting methods abstract.
 */
package com.ixmezo.net.callback;

import android.os.Handler;

import com.ixmezo.net.frame.IResponse;

public abstract class StringCallback extends NetCallback<String> {

    @Override
    public String handleResponseInBackground(IResponse response, Handler handler) {
        String str = response.string();
        return str;
    }
}
