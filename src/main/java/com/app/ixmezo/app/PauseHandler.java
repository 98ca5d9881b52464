/*
 * A Handler that, while paused, holds messages back instead of handling them. storeMessage decides
 * which messages to keep; kept copies are buffered in arrival order. resume() re-sends them in
 * that order.
 */
package com.app.ixmezo.app;

import android.os.Handler;
import android.os.Message;

import java.util.Vector;

abstract public class PauseHandler extends Handler {
    private boolean paused;
    final Vector<Message> messageQueueBuffer = new Vector<Message>();

    public final void resume() {
        paused = false;

        // resume() clears paused first, so re-sent messages are handled when they arrive unless
        // pause() is called again before then.
        while (messageQueueBuffer.size() > 0) {
            Message msg = messageQueueBuffer.elementAt(0);
            messageQueueBuffer.removeElementAt(0);
            this.sendMessage(msg);
        }
    }

    public final void pause() {
        paused = true;
    }

    public final void dispatchMessage(Message msg) {
        if (paused) {
            if (storeMessage(msg)) {
                // A copy is kept because the Looper recycles the original once dispatch returns.
                Message msgCopy = Message.obtain(msg);
                messageQueueBuffer.add(msgCopy);
            }
        } else {
            super.dispatchMessage(msg);
        }
    }

    protected abstract boolean storeMessage(Message message);
}
