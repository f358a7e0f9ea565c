package com.belvovio.watermark.internal.util;

/**
 * Comparisons and conversions of floating-point values. Values count as equal or zero within the
 * machine epsilon of their type (scaled by their magnitude for equality); rounding to an integer
 * rounds halves to even, as .NET's Math.Round does.
 */
public final class FloatUtil {
    /** The machine epsilon of double (2^-52). */
    private static final double DOUBLE_EPSILON = Math.ulp(1.0d);
    /** The machine epsilon of float (2^-23). */
    private static final float FLOAT_EPSILON = Math.ulp(1.0f);

    private FloatUtil() {
    }

    public static boolean isNaN(double value) {
        return Double.isNaN(value);
    }

    public static boolean isNaN(float value) {
        return Float.isNaN(value);
    }

    public static boolean areClose(double a, double b) {
        if (a == b) {
            return true;
        }
        double tolerance = (Math.abs(a) + Math.abs(b) + 10.0d) * DOUBLE_EPSILON;
        double delta = a - b;
        return -tolerance < delta && tolerance > delta;
    }

    public static boolean areClose(float a, float b) {
        if (a == b) {
            return true;
        }
        float tolerance = (Math.abs(a) + Math.abs(b) + 10.0f) * FLOAT_EPSILON;
        float delta = a - b;
        return -tolerance < delta && tolerance > delta;
    }

    public static boolean areEqual(double a, double b) {
        return areClose(a, b);
    }

    public static boolean areEqual(float a, float b) {
        return areClose(a, b);
    }

    public static boolean isZero(double value) {
        return Math.abs(value) < 10.0d * DOUBLE_EPSILON;
    }

    public static boolean isZero(float value) {
        return Math.abs(value) < 10.0f * FLOAT_EPSILON;
    }

    public static boolean isNearZero(double value) {
        return isZero(value);
    }

    public static boolean isNearZero(float value) {
        return isZero(value);
    }

    public static boolean isNotZero(double value) {
        return !isZero(value);
    }

    public static boolean isNotZero(float value) {
        return !isZero(value);
    }

    public static boolean isNonZero(double value) {
        return !isZero(value);
    }

    public static boolean isNonZero(float value) {
        return !isZero(value);
    }

    /** A crop or offset that was never set reads zero. */
    public static boolean isUnset(double value) {
        return isZero(value);
    }

    public static boolean isOdd(int value) {
        return (value & 1) != 0;
    }

    /** True for the even bands (0, 2, 4...) of a banded table. */
    public static boolean isEvenBand(int band) {
        return (band & 1) == 0;
    }

    /** Integer division, truncating toward zero. */
    public static int divide(int dividend, int divisor) {
        return dividend / divisor;
    }

    /** The nearest integer, halves to even. */
    public static int roundToInt(double value) {
        return (int) Math.rint(value);
    }

    public static int round(double value) {
        return roundToInt(value);
    }

    /** The smallest integer not below the value. */
    public static int roundUp(double value) {
        return (int) Math.ceil(value);
    }

    /** The integer part (a cast). */
    public static int toInt(double value) {
        return (int) value;
    }

    public static short toShort(double value) {
        return (short) value;
    }

    /** The angle in degrees brought into [0, 360). */
    public static double normalizeAngle(double angle) {
        double result = angle % 360.0d;
        if (result < 0) {
            result += 360.0d;
        }
        return result;
    }

    /** Two floats in one long: the first in the low 32 bits, the second in the high 32 bits. */
    public static long packFloats(float first, float second) {
        return (Float.floatToIntBits(first) & 0xFFFFFFFFL) | ((long) Float.floatToIntBits(second) << 32);
    }

    /** The second float of {@link #packFloats}. */
    public static float unpackSecond(long packed) {
        return Float.intBitsToFloat((int) (packed >>> 32));
    }
}
