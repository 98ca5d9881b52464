/*
 * Wraps an underlying response object of type T and exposes its status code, body, headers, URL
 * and length.
 */
package com.ixmezo.net.frame;

import java.io.InputStream;

public abstract class IResponse<T> {
    protected final T response;

    public IResponse(T response) {
        this.response = response;
    }

    public abstract int code();

    public abstract InputStream byteStream();

    public abstract String string();

    public abstract String header(String name);

    public abstract String url();

    /**
     * Boxed Long, so an implementation may return null.
     */
    public abstract Long contentLength();
}
