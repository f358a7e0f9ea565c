package com.belvovio.watermark.internal.c.a.s.internal.system;

import com.belvovio.watermark.internal.c.a.s.internal.threading.WaitHandle;
import com.belvovio.watermark.internal.system.IAsyncResult;

/**
 * The state of an asynchronous operation (.NET IAsyncResult) with its wait handle.
 */
public interface AsyncResult extends IAsyncResult {
    /**
     * The state object that the caller gave when the operation began.
     */
    Object getState();

    /**
     * The handle that is signalled when the operation completes.
     */
    WaitHandle getAsyncWaitHandle();

    boolean isCompletedSynchronously();

    @Override
    default Object getAsyncState() {
        return getState();
    }

    /**
     * An operation that completed synchronously has completed.
     */
    @Override
    default boolean isCompleted() {
        return isCompletedSynchronously();
    }
}
