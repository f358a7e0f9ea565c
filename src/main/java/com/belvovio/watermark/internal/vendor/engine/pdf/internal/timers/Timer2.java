package com.belvovio.watermark.internal.vendor.engine.pdf.internal.timers;

/**
 * A one-shot timer: once started, it runs its listener on a thread of its own, a daemon, so a
 * pending run never keeps the process alive.
 */
public class Timer2 {
    private final TimerListener listener;

    public Timer2(TimerListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener");
        }
        this.listener = listener;
    }

    public void start() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onElapsed();
            }
        }, "Timer2");
        thread.setDaemon(true);
        thread.start();
    }
}
