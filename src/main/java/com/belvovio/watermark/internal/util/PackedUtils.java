package com.belvovio.watermark.internal.util;

/** Pairs of ints packed in a long: the first in the low 32 bits, the second in the high. */
public final class PackedUtils {
    private PackedUtils() {
    }

    public static long packInts(int low, int high) {
        return (low & 0xFFFFFFFFL) | ((long) high << 32);
    }
}
