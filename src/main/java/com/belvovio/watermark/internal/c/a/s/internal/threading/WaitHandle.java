package com.belvovio.watermark.internal.c.a.s.internal.threading;

/**
 * A handle that threads wait on until it is signalled (.NET WaitHandle).
 */
public abstract class WaitHandle {
    /**
     * Blocks the current thread until the handle is signalled.
     *
     * @return true once signalled.
     */
    public abstract boolean waitOne();
}
