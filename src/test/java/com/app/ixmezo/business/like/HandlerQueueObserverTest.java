package com.app.ixmezo.business.like;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A like or dislike defers its rollback while its run still waits in the handler's queue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // MyApplication is not in the build yet
public class HandlerQueueObserverTest {

    @Test
    public void seesAPostedRunUntilTheLooperRunsIt() {
        Handler handler = new Handler(Looper.getMainLooper());
        RunnableQueueObserver observer = new HandlerQueueObserver(handler);
        assertFalse(observer.hasRunnableInQueue());

        handler.postDelayed(() -> { }, 1000);
        assertTrue(observer.hasRunnableInQueue());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(observer.hasRunnableInQueue());
    }
}
