/*
 * A single no-argument callback, onShareExecute, returning nothing.
 */
package com.app.ixmezo.business.sharebutton.bussiness;

public interface OnSharedExecuteCallback {
    void onShareExecute();

}
