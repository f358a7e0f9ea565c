package com.belvovio.watermark.internal.util;

/**
 * Float pairs packed in a long: the first value's bits in the low 32 bits, the second's in the
 * high 32 bits.
 */
public class PdfAImageWriter {
    public static long packTwoFloats(float lower, float upper) {
        return ((long) Float.floatToRawIntBits(lower)) & 0xFFFFFFFFL | ((long) Float.floatToRawIntBits(upper)) << 32;
    }

    public static float upperFloat(long twoFloats) {
        return Float.intBitsToFloat((int) (twoFloats >>> 32));
    }

    public static boolean areEqual(long a, long b) {
        return a == b;
    }
}
