package com.belvovio.watermark.internal.c.a.s.internal.support;

/**
 * Invariant text of small numbers.
 */
public final class FormatHelper {
    private FormatHelper() {
    }

    /**
     * The unsigned byte as invariant decimal text (.NET Byte.ToString()): 0 to 255.
     */
    public static String toText(byte value) {
        return Integer.toString(value & 0xFF);
    }
}
