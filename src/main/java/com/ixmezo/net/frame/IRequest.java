package com.ixmezo.net.frame;

/**
 * The handle of one request an IClient started.
 */
public interface IRequest {

    /**
     * Stops the request; its callback then gets onFailure (and onError with the cause).
     */
    void cancel();
}
