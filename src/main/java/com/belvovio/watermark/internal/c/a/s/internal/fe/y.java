package com.belvovio.watermark.internal.c.a.s.internal.fe;

/** The mathematical functions (.NET System.Math) the binary slide format's fill reader uses. */
public final class y {
    private y() {
    }

    /** The larger of the two (Math.Max). */
    public static float do__8(float a, float b) {
        return Math.max(a, b);
    }

    /** The largest integer not above the value (Math.Floor). */
    public static double for_(double value) {
        return Math.floor(value);
    }

    /** The smallest integer not below the value (Math.Ceiling). */
    public static double if__2(double value) {
        return Math.ceil(value);
    }

    /** The value raised to the power (Math.Pow). */
    public static double try__2(double value, double power) {
        return Math.pow(value, power);
    }

    /** The cosine of the angle in radians (Math.Cos). */
    public static double case_(double angle) {
        return Math.cos(angle);
    }

    /** The sine of the angle in radians (Math.Sin). */
    public static double byte_(double angle) {
        return Math.sin(angle);
    }

    /** The angle of the point (x, y) in radians (Math.Atan2(y, x)). */
    public static double new__2(double y, double x) {
        return Math.atan2(y, x);
    }
}
