package com.belvovio.watermark.internal.c.a.pd.internal.scheduling;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * The timers of a document context (HTML, 8.6 "Timers"): each call of invoke lists a handler
 * with its arguments, its timeout and whether it repeats, under a new handle greater than zero;
 * a listed timer is active; release takes the handle's timer off the list.
 */
public class ObserverRegistry implements Disposable {
    private final java.util.LinkedHashMap<Integer, Timer> timers = new java.util.LinkedHashMap<Integer, Timer>();
    private DocumentContext context;
    private int lastHandle;

    public ObserverRegistry(DocumentContext context) {
        this.context = context;
    }

    public int invoke(Object handler, Object[] args, int timeout, boolean repeat) {
        int handle = ++lastHandle;
        timers.put(handle, new Timer(handler, args, timeout, repeat));
        return handle;
    }

    public void release(int handle) {
        timers.remove(handle);
    }

    public boolean isActive(int handle) {
        Timer timer = timers.get(handle);
        return timer != null && timer.active;
    }

    public void activate(int handle) {
        Timer timer = timers.get(handle);
        if (timer != null) {
            timer.active = true;
        }
    }

    @Override
    public void dispose() {
        timers.clear();
        context = null;
    }

    private static final class Timer {
        final Object handler;
        final Object[] args;
        final int timeout;
        final boolean repeat;
        boolean active;

        Timer(Object handler, Object[] args, int timeout, boolean repeat) {
            this.handler = handler;
            this.args = args;
            this.timeout = timeout;
            this.repeat = repeat;
            this.active = true;
        }
    }
}
