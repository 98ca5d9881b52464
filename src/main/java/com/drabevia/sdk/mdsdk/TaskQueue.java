package com.drabevia.sdk.mdsdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The SDK's background threads: execute runs requests in parallel, enqueue runs reports one after
 * another in the order given.
 */
public class TaskQueue {

    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "mdsdk");
            t.setDaemon(true);
            return t;
        }
    };

    private static final ExecutorService POOL = Executors.newCachedThreadPool(DAEMON);
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor(DAEMON);

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static void enqueue(AdSubmitTask task) {
        SERIAL.execute(task);
    }
}
