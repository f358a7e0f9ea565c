package com.belvovio.watermark.internal.c.a.s.internal.threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work items on pooled background threads (.NET ThreadPool.QueueUserWorkItem).
 */
public final class ThreadPool {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ThreadPool worker");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPool() {
    }

    /**
     * Queues the callback, to be run with the state on a pool thread.
     *
     * @return true: the item was queued.
     */
    public static boolean queue(final WaitCallback callback, final Object state) {
        POOL.execute(() -> callback.run(state));
        return true;
    }
}
