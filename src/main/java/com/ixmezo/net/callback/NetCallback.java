/*
 * Abstract base for request callbacks over a result type T: handleResponseInBackground turns an
 * IResponse into T, while onResponse, onFailure and onError report outcomes by tag. onError is an
 * empty default, and the class also holds an interrupt flag and a Context.
 */
package com.ixmezo.net.callback;

import android.content.Context;
import android.os.Handler;

import com.ixmezo.net.frame.IResponse;

import java.io.IOException;

public abstract class NetCallback<T> {

    /**
     * Starts false; only subclasses can set it, but any caller can read it.
     */
    private boolean interruptFlag = false;

    protected void setInterruptFlag(boolean flag) {
        this.interruptFlag = flag;
    }

    public boolean getInterruptFlag() {
        return interruptFlag;
    }

    public abstract void onFailure(String tag, int errorCode);

    public abstract T handleResponseInBackground(IResponse response, Handler handler);

    public abstract void onResponse(String tag, T responseObject, int code);

    public void onError(String tag, IOException e) {
    }

    protected Context context;

    public void setContext(Context context) {
        this.context = context;
    }
}
