package com.belvovio.watermark.internal.compat.net.system.internal.threading;

/**
 * A handle that threads wait on until it is signalled (the .NET WaitHandle).
 */
public abstract class FieldBeginNode {
    /** Blocks until the handle is signalled. */
    public abstract void waitOne() throws InterruptedException;
}
