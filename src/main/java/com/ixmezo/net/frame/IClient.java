/*
 * Abstract HTTP client offering asynchronous get and post that return an IRequest, blocking
 * syncGet and syncPost, and cancellation by tag. The getIClient factory always builds an OkIClient
 * from the builder, so callers never name the implementation.
 */
package com.ixmezo.net.frame;

import com.ixmezo.net.callback.NetCallback;
import com.ixmezo.net.okhttp.OkIClient;

import java.util.Map;

public abstract class IClient {
    public static IClient getIClient(IClientBuilder builder) {
        return new OkIClient(builder);
    }

    /**
     * The builder is not read at this level.
     */
    protected IClient(IClientBuilder builder) {
    }

    public abstract IRequest get(Object tag, IRequestBuilder builder, String url, NetCallback callback);

    public abstract IRequest post(Object tag, IRequestBuilder builder, String url, Map<String, String> params, NetCallback callback);

    public abstract void syncGet(Object tag, IRequestBuilder requestBuilder, String url, NetCallback callback);

    public abstract void syncPost(Object tag, IRequestBuilder requestBuilder, String url, Map<String, String> params, NetCallback callback);

    public abstract void cancelRequest(Object tag);

}
