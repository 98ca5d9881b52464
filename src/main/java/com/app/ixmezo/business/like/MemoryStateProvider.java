/*
 * Keeps the local and remote flags as in-memory fields, both false until set; subclasses override
 * the remote setter to also persist it.
 */
package com.app.ixmezo.business.like;

public class MemoryStateProvider implements StateProvider {
    private boolean localPositive;
    private boolean remotePositive;

    public boolean isLocalPositive() {
        return localPositive;
    }

    public boolean isRemotePositive() {
        return remotePositive;
    }

    public void setLocalPositive(boolean positive) {
        localPositive = positive;
    }

    public void setRemotePositive(boolean positive) {
        remotePositive = positive;
    }
}
