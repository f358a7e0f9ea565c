package com.belvovio.watermark.internal.drawing.graphics.runtime.system.Threading;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.exceptions.ThreadInterruptedException;
import com.belvovio.watermark.internal.system.TimeSpan;

import java.util.concurrent.CountDownLatch;

/**
 * Wait handle that allows threads to communicate with each other by signaling.
 */
public abstract class EventWaitHandle implements Disposable {
    protected final Object syncObj = new Object();
    /**
     * isReady is read and cleared here only while holding syncObj.
     */
    protected boolean isReady = false;
    // 0: the ready state is reset automatically after a successful wait
    protected int eventResetMode = 0;

    private CountDownLatch waitHandle = null;
    CountDownLatch getLatch() { return waitHandle; }
    void setLatch(CountDownLatch value) { waitHandle = value; }

    protected final static TimeSpan infiniteTimeout = new TimeSpan(-1L);

    protected EventWaitHandle() {
        waitHandle = new CountDownLatch(1);
    }

    /**
     * Release all resources held by the current EventWaitHandle.
     */
    public void close() {
        dispose();
    }

    private boolean disposed = false;

    /**
     * Release the resources used by this synchronization primitive.
     */
    @Override
    public void dispose() {
        // Only the flag is set; threads waiting on syncObj are not woken.
        disposed = true;
    }

    /**
     * Blocks the current thread until the current EventWaitHandle receives a signal.
     *
     */
    public boolean waitOne() {
        return waitOne(-1, false);
    }

    /**
     * Blocks the current thread until the current EventWaitHandle receives a signal or the timeout in milliseconds elapses.
     *
     * @exception ArgumentOutOfRangeException timeout is a negative number other than -1, which represents an infinite time-out.
     */
    public boolean waitOne(int timeout, boolean exitContext) {
        if (timeout < -1) {
            throw new ArgumentOutOfRangeException("timeout");
        }

        synchronized (syncObj) {
            int spins = 0;
            // An already signalled handle returns at once and, in auto-reset mode, consumes the
            // signal.
            if (this.isReady) {
                autoReset();
                return true;
            }

            try {
                if (timeout == -1) {
                    // Any wake-up is reported as a signal; isReady is not read on this path.
                    syncObj.wait();
                    autoReset();
                    return true;
                } else {
                    // wait(0) would block without limit, so a zero timeout waits 1 ms instead.
                    syncObj.wait(timeout == 0 ? 1 : timeout);

                    // There is a single wait, so a wake-up before the timeout without the handle
                    // set returns false.
                    boolean result = this.isReady;
                    autoReset();
                    return result;
                }
            } catch (InterruptedException ex) {
                throw new ThreadInterruptedException(ex.getMessage());
            }
        }
    }

    /**
     * syncObj is reentrant, so calling this from inside waitOne's block does not deadlock. Modes
     * other than 0 keep the handle set for later waiters.
     */
    private void autoReset()
    {
        synchronized (syncObj)
        {
            if (this.eventResetMode == 0 && this.isReady)
            {
                this.isReady = false;
                // A fresh latch with count 1 restores the unsignalled state for code using
                // getLatch.
                setLatch(new CountDownLatch(1));
            }
        }
    }
}
