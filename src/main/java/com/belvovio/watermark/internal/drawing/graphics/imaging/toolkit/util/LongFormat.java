package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.util;

/**
 * Formats a long in invariant decimal notation, as Int64.ToString() does.
 */
public final class LongFormat {
    private LongFormat() {
    }

    public static String format(long value) {
        return Long.toString(value);
    }
}
