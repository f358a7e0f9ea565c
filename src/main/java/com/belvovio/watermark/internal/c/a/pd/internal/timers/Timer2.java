package com.belvovio.watermark.internal.c.a.pd.internal.timers;

import com.belvovio.watermark.internal.c.a.pd.internal.djvu.PageDisposer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a page disposer once, on a background thread, the interval (in milliseconds) after it is
 * started, if it is enabled then.
 */
public class Timer2 {
    private final PageDisposer disposer;
    private long interval;
    private volatile boolean enabled;

    public Timer2(PageDisposer disposer) {
        this.disposer = disposer;
    }

    public void setInterval(long value) {
        interval = Math.max(0, value);
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public void start() {
        final Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (enabled) {
                        disposer.release();
                    }
                } finally {
                    timer.cancel();
                }
            }
        }, interval);
    }
}
