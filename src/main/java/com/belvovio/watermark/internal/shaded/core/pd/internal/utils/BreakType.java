package com.belvovio.watermark.internal.shaded.core.pd.internal.utils;

/**
 * Tells whether a buffer of a size can be had: the buffer, or null where the memory for it
 * can't be allocated.
 */
public final class BreakType {
    private BreakType() {
    }

    public static byte[] allocate(int size) {
        if (size < 0) {
            return null;
        }
        try {
            return new byte[size];
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
