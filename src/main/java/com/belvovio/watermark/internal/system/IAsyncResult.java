package com.belvovio.watermark.internal.system;

/** The state of an asynchronous operation: done or not, and the state object its caller gave. */
public interface IAsyncResult {
    boolean isCompleted();

    Object getAsyncState();
}
