/*
 * Lets a caller ask whether a request is currently running.
 */
package com.app.ixmezo.utils.callback;

public interface RequestState {
    boolean isOnRequest();
}
