/*
 * A signalled flag guarded by the object's monitor: waitOne blocks until set raises it, and reset
 * lowers it again for later waiters.
 */
package com.belvovio.watermark.internal.c.a.s.internal.threading;

import com.belvovio.watermark.internal.exceptions.ThreadInterruptedException;

/**
 * A wait handle that stays signalled once set (.NET ManualResetEvent): every waiter passes until
 * it is reset.
 */
public class ManualResetEvent extends WaitHandle {
    private boolean signaled;

    public ManualResetEvent(boolean initialState) {
        this.signaled = initialState;
    }

    public synchronized boolean set() {
        signaled = true;
        notifyAll();
        return true;
    }

    public synchronized boolean reset() {
        signaled = false;
        return true;
    }

    @Override
    public synchronized boolean waitOne() {
        try {
            // A loop, not an if: wait can wake spuriously, or a reset can land before the woken
            // thread reacquires the monitor.
            while (!signaled) {
                wait();
            }
        } catch (InterruptedException e) {
            throw new ThreadInterruptedException(e.getMessage());
        }
        return true;
    }
}
