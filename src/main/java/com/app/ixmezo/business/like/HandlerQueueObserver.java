/*
 * Answers whether queued work remains by asking the wrapped Handler for pending messages whose
 * what code is 0.
 */
package com.app.ixmezo.business.like;

import android.os.Handler;

public class HandlerQueueObserver implements RunnableQueueObserver {
    private Handler handler;

    public HandlerQueueObserver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean hasRunnableInQueue() {
        return handler.hasMessages(0);
    }
}
