package com.belvovio.watermark.internal.async;

import com.belvovio.watermark.internal.system.AsyncCallback;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.IAsyncResult;

/**
 * One begun asynchronous call of a delegate: {@link #beginInvoke()} does the work; the invocation
 * is also the call's {@link IAsyncResult}, and its callback is told when the work is done.
 */
public abstract class AsyncInvocation implements IAsyncResult {
    private final Delegate target;
    private final AsyncCallback callback;
    private final Object state;
    private volatile boolean completed;
    private RuntimeException failure;

    protected AsyncInvocation(Delegate target, AsyncCallback callback, Object state) {
        this.target = target;
        this.callback = callback;
        this.state = state;
    }

    /** The work of the call. */
    public abstract void beginInvoke();

    public final Delegate getTarget() {
        return target;
    }

    public final boolean isCompleted() {
        return completed;
    }

    public final Object getAsyncState() {
        return state;
    }

    final void run() {
        try {
            beginInvoke();
        } catch (RuntimeException e) {
            failure = e;
        } finally {
            completed = true;
        }
        if (callback != null) {
            callback.invoke(this);
        }
    }

    final RuntimeException getFailure() {
        return failure;
    }
}
