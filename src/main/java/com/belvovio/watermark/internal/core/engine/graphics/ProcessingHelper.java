package com.belvovio.watermark.internal.core.engine.graphics;

/** The image a channel encoder writes: its pixels as 32-bit ARGB, row by row. */
public class ProcessingHelper {
    private final int[] argbPixels;

    public ProcessingHelper(int[] argbPixels) {
        this.argbPixels = argbPixels;
    }

    public int[] getArgbPixels() {
        return this.argbPixels;
    }
}
