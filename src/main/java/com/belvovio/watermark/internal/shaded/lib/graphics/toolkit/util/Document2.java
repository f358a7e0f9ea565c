package com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.util;

/**
 * Comparison of unsigned 32-bit values held in longs (table tags, offsets).
 */
public final class Document2 {
    private Document2() {
    }

    public static int compare(long x, long y) {
        return Long.compare(x & 0xFFFFFFFFL, y & 0xFFFFFFFFL);
    }
}
