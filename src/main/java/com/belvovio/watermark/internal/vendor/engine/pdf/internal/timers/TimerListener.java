package com.belvovio.watermark.internal.vendor.engine.pdf.internal.timers;

/**
 * What a {@link Timer2} runs when it elapses.
 */
public interface TimerListener {
    void onElapsed();
}
