package com.belvovio.watermark.internal.compat.net.system.internal.threading;

/**
 * The state of an operation that can be cancelled: the caller's state object, the event that
 * signals the end, and whether it was cancelled.
 */
public interface Brush {
    Object getState();

    FieldBeginNode getCompletionEvent();

    boolean isCancelled();
}
