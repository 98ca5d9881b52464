/*
 * Notified with the rolled-back state, plus the server result when a response arrived.
 */
package com.app.ixmezo.business.like;

public interface OnStateEventCallback {
    void onResponseMistake(boolean state,String reason);
    void onFailureMistake(boolean state);
}
