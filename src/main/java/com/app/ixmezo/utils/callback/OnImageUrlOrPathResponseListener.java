/*
 * Callback that receives either an image URL or path, or an error.
 */
package com.app.ixmezo.utils.callback;

public interface OnImageUrlOrPathResponseListener {
    public void onResourceReady(String urlOrPath);
    public void onError();
}
