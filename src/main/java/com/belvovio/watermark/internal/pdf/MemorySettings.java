package com.belvovio.watermark.internal.pdf;

/**
 * How documents use memory: with swapping on, a document being saved goes through a temporary
 * file rather than memory. Off unless set.
 */
public final class MemorySettings {
    private static volatile boolean swapEnabled;

    private MemorySettings() {
    }

    public static boolean isSwapEnabled() {
        return swapEnabled;
    }

    public static void setSwapEnabled(boolean value) {
        swapEnabled = value;
    }
}
