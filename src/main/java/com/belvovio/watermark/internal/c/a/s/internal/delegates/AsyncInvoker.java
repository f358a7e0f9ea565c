/*
 * Starts an invocation on a pool thread and returns an AsyncResult at once. The queued callback
 * runs the invocation and then sets a manual-reset event, which the result exposes as its wait
 * handle. The result's state and completion flag are read from the invocation itself.
 */
package com.belvovio.watermark.internal.c.a.s.internal.delegates;

import com.belvovio.watermark.internal.async.AsyncHelper;
import com.belvovio.watermark.internal.async.AsyncInvocation;
import com.belvovio.watermark.internal.c.a.s.internal.system.AsyncResult;
import com.belvovio.watermark.internal.c.a.s.internal.threading.ManualResetEvent;
import com.belvovio.watermark.internal.c.a.s.internal.threading.ThreadPool;
import com.belvovio.watermark.internal.c.a.s.internal.threading.WaitCallback;
import com.belvovio.watermark.internal.c.a.s.internal.threading.WaitHandle;

/**
 * Begins a delegate's call on a pool thread (.NET BeginInvoke): the call runs there, and its
 * result is signalled when it is done.
 */
public final class AsyncInvoker {
    private AsyncInvoker() {
    }

    public static AsyncResult invoke(final AsyncInvocation invocation) {
        final InvocationResult result = new InvocationResult(invocation);
        ThreadPool.queue(new WaitCallback() {
            @Override
            public void run(Object state) {
                try {
                    AsyncHelper.start(invocation);
                } finally {
                    // Set in finally so that a waiter on the wait handle is released even when the
                    // call throws.
                    result.event.set();
                }
            }
        }, null);
        return result;
    }

    private static final class InvocationResult implements AsyncResult {
        private final AsyncInvocation invocation;
        private final ManualResetEvent event = new ManualResetEvent(false);

        InvocationResult(AsyncInvocation invocation) {
            this.invocation = invocation;
        }

        @Override
        public Object getState() {
            return invocation.getAsyncState();
        }

        @Override
        public WaitHandle getAsyncWaitHandle() {
            return event;
        }

        @Override
        public boolean isCompletedSynchronously() {
            // Always false, because the call is queued to the pool rather than run on the caller's
            // thread.
            return false;
        }

        @Override
        public boolean isCompleted() {
            // Read from the invocation rather than from the event.
            return invocation.isCompleted();
        }
    }
}
