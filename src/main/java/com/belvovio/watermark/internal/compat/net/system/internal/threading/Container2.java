package com.belvovio.watermark.internal.compat.net.system.internal.threading;

/**
 * An event that stays signalled once set (the .NET ManualResetEvent).
 */
public class Container2 extends FieldBeginNode {
    private boolean signalled;

    public Container2(boolean initialState) {
        this.signalled = initialState;
    }

    /** Sets the event, releasing every waiting thread. */
    public synchronized void signal() {
        signalled = true;
        notifyAll();
    }

    @Override
    public synchronized void waitOne() throws InterruptedException {
        while (!signalled) {
            wait();
        }
    }
}
