/*
 * Tells a runnable whether more of its work is still queued.
 */
package com.app.ixmezo.business.like;

public interface RunnableQueueObserver {
    boolean hasRunnableInQueue();
}
