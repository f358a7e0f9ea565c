package com.belvovio.watermark.internal.c.a.s.internal.helpers;

/**
 * Converts between pixels at 96 per inch and points at 72 per inch.
 */
public final class UnitConverter {
    private UnitConverter() {
    }

    /** A length in pixels at 96 per inch as pixels at the resolution (dots per inch). */
    public static double toPixels(double pixels, double dpi) {
        return pixels * dpi / 96.0;
    }

    public static double pixelsToPoints(double pixels) {
        return pixels * 72.0 / 96.0;
    }
}
