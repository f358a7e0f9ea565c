package com.belvovio.watermark.internal.c.a.pd.internal.export;

/**
 * Angle conversions of the drawing export (degrees and radians).
 */
public final class Angles {
    private Angles() {
    }

    /** Radians in degrees. */
    public static double toDegrees(double radians) {
        return radians * 180.0 / Math.PI;
    }

    /** Radians in degrees, in single precision. */
    public static float toDegrees(float radians) {
        return (float) (radians * 180.0 / Math.PI);
    }

    /** Degrees in radians. */
    public static double toRadians(double degrees) {
        return degrees * Math.PI / 180.0;
    }
}
