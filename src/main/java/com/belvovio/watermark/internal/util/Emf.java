package com.belvovio.watermark.internal.util;

/**
 * Sizes packed into a long as two floats: the width in the low 32 bits and the height in the
 * high 32 bits, each as its IEEE 754 bits (see PointHelper).
 */
public final class Emf {
    private Emf() {
    }

    public static long packFloats(float width, float height) {
        return PointHelper.packFloats(width, height);
    }

    public static long toSize(float width, float height) {
        return packFloats(width, height);
    }

    public static long createSize(float width, float height) {
        return packFloats(width, height);
    }

    public static long packSize(float width, float height) {
        return packFloats(width, height);
    }

    /** The height (the high float) of a packed size. */
    public static float getHeight(long size) {
        return PointHelper.highFloat(size);
    }

    public static float upperHalf(long size) {
        return PointHelper.highFloat(size);
    }

    public static float unpackHeight(long size) {
        return PointHelper.highFloat(size);
    }

    public static float toFloat(long size) {
        return PointHelper.highFloat(size);
    }
}
