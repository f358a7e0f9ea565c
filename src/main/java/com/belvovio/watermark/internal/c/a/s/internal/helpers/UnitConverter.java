package com.belvovio.watermark.internal.c.a.s.internal.helpers;

/**
 * Converts between pixels at 96 per inch and points at 72 per inch.
 */
public final class UnitConverter {
    private UnitConverter() {
    }

    public static double pixelsToPoints(double pixels) {
        return pixels * 72.0 / 96.0;
    }
}
