/*
 * Runs a callback with a caller-supplied state object on a daemon java.util.Timer, either once
 * after a delay or repeatedly at a fixed period. The constructor validates its arguments and
 * schedules the work in one step through configure, which creates both the Timer and the
 * ScheduledCallback task. dispose cancels the Timer and drops both objects, after which the
 * instance holds no schedule.
 */
package com.belvovio.watermark.internal.drawing.graphics.runtime.system.Threading;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.system.Disposable;

import java.util.Timer;
import java.util.TimerTask;

public final class ThreadTimer implements Disposable {
    private Timer timer;
    private ScheduledCallback task;
    private long dueTime = Timeout.Infinite;
    private long period = Timeout.Infinite;
    private boolean disposed = false;

    public ThreadTimer(TimerCallback callback, Object state, int dueTime, int period) {
        configure(callback, state, dueTime, period);
    }

    private void configure(TimerCallback callback, Object state, long dueTime, long period) {
        if (callback == null) {
            throw new ArgumentNullException("callback");
        }
        if (dueTime < Timeout.Infinite) {
            throw new ArgumentOutOfRangeException("dueTime");
        }
        if (period < Timeout.Infinite) {
            throw new ArgumentOutOfRangeException("period");
        }
        this.dueTime = dueTime;
        this.period = period;

        // Passing true runs the timer's thread as a daemon, so a pending schedule does not keep
        // the JVM alive.
        timer = new Timer(true);
        task = new ScheduledCallback(callback, state);

        // When dueTime equals Timeout.Infinite nothing is scheduled and the callback never runs. A
        // period of Infinite or 0 gives a single run after dueTime, and any other period repeats:
        // dueTime 100 with period 50 fires at roughly 100, 150 and 200 ms.
        if (this.dueTime != Timeout.Infinite) {
            if (this.period == Timeout.Infinite || this.period == 0) {
                timer.schedule(task, this.dueTime);
            } else {
                timer.schedule(task, this.dueTime, this.period);
            }
        }
    }

    /**
     * Releases all resources used by the current instance of ThreadTimer.
     */
    @Override
    public void dispose() {
        // The disposed flag turns a second call into a no-op; otherwise cancel would be called on
        // the timer field, which is already null by then.
        if (disposed)
        {
            return;
        }
        disposed = true;
        
        timer.cancel();

        task = null;
        timer = null;
        dueTime = Timeout.Infinite;
        period = Timeout.Infinite;
    }

    /**
     * TimerTask that passes the stored state to the callback each time the timer fires it.
     */
    class ScheduledCallback extends TimerTask {
        private TimerCallback callback;
        private Object state;

        ScheduledCallback(TimerCallback callback, Object state) {
            this.callback = callback;
            this.state = state;
        }

        @Override
        public void run() {
            callback.invoke(state);
        }

        /**
         * Builds a new, unscheduled task with the same callback and state. java.util.Timer refuses
         * a TimerTask that has already been scheduled, so only such a copy can be scheduled again.
         */
        public ScheduledCallback copy() {
            return new ScheduledCallback(this.callback, this.state);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }
    }
}
