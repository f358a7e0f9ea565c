package com.belvovio.watermark.internal.c.a.s.internal.threading;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * The work item that {@link ThreadPool} runs (.NET WaitCallback).
 */
public abstract class WaitCallback extends Delegate {
    public abstract void run(Object state);
}
