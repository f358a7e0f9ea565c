package com.belvovio.watermark.internal.drawing.graphics.runtime.system.Threading;

/**
 * The method a ThreadTimer calls when it fires; state is the object given to the timer.
 */
public interface TimerCallback {
    void invoke(Object state);
}
