/*
 * Mutable settings passed when creating a client: a timeout that defaults to 20 seconds, and a
 * cookie store that stays null until set.
 */
package com.ixmezo.net.frame;

import com.ixmezo.net.cookie.CookieStore;

import java.util.concurrent.TimeUnit;

public class IClientBuilder {
    private long timeout = 20;

    private TimeUnit timeoutTimeUnit = TimeUnit.SECONDS;

    /**
     * Value and unit are set together, so a timeout is never read against an old unit.
     */
    public void setTimeOut(long timeout, TimeUnit timeUnit) {
        this.timeout = timeout;
        this.timeoutTimeUnit = timeUnit;
    }

    private CookieStore cookieStore;

    public void setCookieStore(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }

    public long getTimeout() {
        return timeout;
    }

    public TimeUnit getTimeoutTimeUnit() {
        return timeoutTimeUnit;
    }
}
