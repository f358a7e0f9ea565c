/*
 * Keeps a signalled flag and a closed flag under the object's monitor; set and close wake every
 * thread waiting on this object, while reset only lowers the flag.
 */
package com.belvovio.watermark.internal.c.a.s.internal.threading;

/**
 * Manual-reset event: set signals it until reset; close releases it.
 */
public class EventHandle {
    private boolean signaled;
    private boolean closed;

    public EventHandle(boolean initialState) {
        this.signaled = initialState;
    }

    public synchronized void set() {
        signaled = true;
        notifyAll();
    }

    public synchronized void reset() {
        signaled = false;
    }

    public synchronized void close() {
        closed = true;
        notifyAll();
    }
}
