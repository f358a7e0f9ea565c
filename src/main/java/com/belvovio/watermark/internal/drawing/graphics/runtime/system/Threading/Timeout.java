package com.belvovio.watermark.internal.drawing.graphics.runtime.system.Threading;

/**
 * Timeout constants of the threading types. Infinite (-1 milliseconds) means wait forever: a timer
 * due at Infinite never fires, and a period of Infinite does not repeat.
 */
public final class Timeout {
    public static final int Infinite = -1;

    private Timeout() {
    }
}
