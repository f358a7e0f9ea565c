/*
 * Converts angles between degrees and radians by multiplying by a factor computed once from
 * Math.PI.
 */
package com.belvovio.watermark.internal.util2;

public class AngleUtils {

    private static final double DEG2RAD = Math.PI / 180.0d;
    private static final double RAD2DEG = 180.0d / Math.PI;

    public static double toRadians(double degAngle) {
        return DEG2RAD * degAngle;
    }

    public static double toDegrees(double radAngle) {
        return RAD2DEG * radAngle;
    }
}
