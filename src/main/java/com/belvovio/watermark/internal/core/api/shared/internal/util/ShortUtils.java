package com.belvovio.watermark.internal.core.api.shared.internal.util;

/**
 * Operations on 16-bit values.
 */
public final class ShortUtils {
    private ShortUtils() {
    }

    /** The 16-bit value with its two bytes swapped (big-endian to little-endian and back). */
    public static short swapBytes(int value) {
        return (short) (((value & 0xFF) << 8) | ((value >> 8) & 0xFF));
    }
}
