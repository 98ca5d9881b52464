/*
 * Holds the local and server-confirmed flags for one toggle.
 */
package com.app.ixmezo.business.like;

public interface StateProvider {
    boolean isLocalPositive();
    boolean isRemotePositive();

    void setLocalPositive(boolean positive);
    void setRemotePositive(boolean positive);
}
