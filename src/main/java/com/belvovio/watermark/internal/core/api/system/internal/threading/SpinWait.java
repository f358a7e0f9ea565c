package com.belvovio.watermark.internal.core.api.system.internal.threading;

/** A short wait in a retry loop (.NET Thread.SpinWait). */
public final class SpinWait {
    private SpinWait() {
    }

    /** Gives up the processor the given number of times. */
    public static void spin(int iterations) {
        for (int i = 0; i < iterations; i++) {
            Thread.yield();
        }
    }
}
