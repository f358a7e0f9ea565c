package com.belvovio.watermark.internal.c.a.pd.internal.angles;

/**
 * Angle conversions.
 */
public final class AngleUtils {
    private AngleUtils() {
    }

    /**
     * The angle in degrees as radians.
     */
    public static double toRadians(double degrees) {
        return degrees * Math.PI / 180.0;
    }
}
