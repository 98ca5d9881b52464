/*
 * Wraps a mutable flag in a volatile field so a value written by setRefreshing on one thread is
 * seen by isRefreshing on another without locking.
 */
package com.app.ixmezo.bean.red.cusotm;

public class RefreshFlag {
    private volatile boolean mRefreshing;

    public RefreshFlag(boolean refreshing) {
        this.mRefreshing = refreshing;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }
}
