package com.belvovio.watermark.internal.c.a.pd.internal.units;

/**
 * Resolution unit conversions.
 */
public final class UnitConverter {
    private UnitConverter() {
    }

    /**
     * A resolution in dots per inch as pixels per metre (an inch is 0.0254 metres).
     */
    public static double toPixelsPerMeter(double dotsPerInch) {
        return dotsPerInch / 0.0254;
    }
}
