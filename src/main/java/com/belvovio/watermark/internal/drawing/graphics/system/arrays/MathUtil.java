package com.belvovio.watermark.internal.drawing.graphics.system.arrays;

/**
 * Static math helpers in the style of the platform the code was ported from: round sends ties to
 * the even neighbour, sign returns -1, 0 or 1, and divRem hands the remainder back through a
 * one-element array.
 */
public final class MathUtil {
    private MathUtil() {
    }

    public static int min(int a, int b) {
        return Math.min(a, b);
    }

    public static long min(long a, long b) {
        return Math.min(a, b);
    }

    public static float min(float a, float b) {
        return Math.min(a, b);
    }

    public static double min(double a, double b) {
        return Math.min(a, b);
    }

    /**
     * Compares both values as unsigned 64-bit numbers.
     */
    public static long minUnsigned(long a, long b) {
        return Long.compareUnsigned(a, b) <= 0 ? a : b;
    }

    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    public static long max(long a, long b) {
        return Math.max(a, b);
    }

    public static float max(float a, float b) {
        return Math.max(a, b);
    }

    public static double max(double a, double b) {
        return Math.max(a, b);
    }

    public static int abs(int value) {
        return Math.abs(value);
    }

    public static long abs(long value) {
        return Math.abs(value);
    }

    public static float abs(float value) {
        return Math.abs(value);
    }

    public static double abs(double value) {
        return Math.abs(value);
    }

    public static int sign(int value) {
        return Integer.signum(value);
    }

    public static int sign(long value) {
        return Long.signum(value);
    }

    public static int sign(float value) {
        return (int) Math.signum(value);
    }

    public static int sign(double value) {
        return (int) Math.signum(value);
    }

    /**
     * Nearest whole number; a value halfway between two goes to the even one (2.5 gives 2).
     */
    public static double round(double value) {
        return Math.rint(value);
    }

    /** The nearest whole number, ties to the even one, as {@link #round(double)}. */
    public static double roundDouble(double value) {
        return round(value);
    }

    /**
     * Rounds to the given number of fractional digits, ties to the even neighbour.
     */
    public static double round(double value, int digits) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return java.math.BigDecimal.valueOf(value).setScale(digits, java.math.RoundingMode.HALF_EVEN).doubleValue();
    }

    public static double floor(double value) {
        return Math.floor(value);
    }

    public static double ceiling(double value) {
        return Math.ceil(value);
    }

    public static double ceil(double value) {
        return Math.ceil(value);
    }

    public static double sqrt(double value) {
        return Math.sqrt(value);
    }

    public static double pow(double x, double y) {
        return Math.pow(x, y);
    }

    public static double exp(double value) {
        return Math.exp(value);
    }

    /**
     * Natural logarithm.
     */
    public static double log(double value) {
        return Math.log(value);
    }

    public static double sin(double value) {
        return Math.sin(value);
    }

    public static double cos(double value) {
        return Math.cos(value);
    }

    public static double tan(double value) {
        return Math.tan(value);
    }

    public static double asin(double value) {
        return Math.asin(value);
    }

    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }

    public static double toDouble(double value) {
        return value;
    }

    /**
     * Returns a / b and stores a % b in remainder[0].
     */
    public static int divRem(int a, int b, int[] remainder) {
        remainder[0] = a % b;
        return a / b;
    }

    /** The value times itself. */
    public static double square(double value) {
        return value * value;
    }
}
