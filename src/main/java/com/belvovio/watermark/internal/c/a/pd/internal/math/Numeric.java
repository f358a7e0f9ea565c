package com.belvovio.watermark.internal.c.a.pd.internal.math;

/**
 * Conversions into points, 1/72 inch.
 */
public final class Numeric {

    private Numeric() {
    }

    /**
     * Millimetres in points: 25.4 mm make an inch.
     */
    public static double toPoints(double millimeters) {
        return millimeters * 72 / 25.4;
    }
}
