package com.belvovio.watermark.internal.util;

/**
 * Points packed into a long as two floats: x in the low 32 bits and y in the high 32 bits, each
 * as its IEEE 754 bits.
 */
public final class PointHelper {
    private PointHelper() {
    }

    public static long packFloats(float x, float y) {
        return (Float.floatToIntBits(x) & 0xFFFFFFFFL) | ((long) Float.floatToIntBits(y) << 32);
    }

    public static long toPoint(float x, float y) {
        return packFloats(x, y);
    }

    /** The y (high) float of a packed point. */
    public static float highFloat(long value) {
        return Float.intBitsToFloat((int) (value >>> 32));
    }

    public static float getY(long value) {
        return highFloat(value);
    }

    public static boolean areEqual(long a, long b) {
        return a == b;
    }
}
