package com.belvovio.watermark.internal.drawing.graphics.core.tiling;

/**
 * The most pixels that one decoded area may hold; zero or less for no limit (none is set).
 */
public final class MemoryLimit {
    private MemoryLimit() {
    }

    public static int getLimit() {
        return 0;
    }
}
