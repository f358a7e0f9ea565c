package com.belvovio.watermark.internal.util;

/**
 * Sizes packed into a long: the width in the low 32 bits and the height in the high 32 bits,
 * either as integers (toSize) or as the IEEE 754 bits of floats (packFloats).
 */
public final class SizeHelper {
    private SizeHelper() {
    }

    public static long toSize(int width, int height) {
        return (width & 0xFFFFFFFFL) | ((long) height << 32);
    }

    public static long packFloats(float width, float height) {
        return PointHelper.packFloats(width, height);
    }

    /** The height (high) float of a size packed from floats. */
    public static float upperFloat(long value) {
        return PointHelper.highFloat(value);
    }

    /** Whether both floats of a size packed from floats are zero. */
    public static boolean isZero(long value) {
        return Float.intBitsToFloat((int) value) == 0f && upperFloat(value) == 0f;
    }
}
