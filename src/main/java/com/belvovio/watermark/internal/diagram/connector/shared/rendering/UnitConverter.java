package com.belvovio.watermark.internal.diagram.connector.shared.rendering;

/**
 * Turns lengths of a rendered page into points (1/72 inch, the unit of printing): a drawing is
 * measured against the 96 dots per inch of the display (see DisplayResolution), so an inch of the
 * page drawn at 96 dpi is 72 points, at 192 dpi 144.
 */
public final class UnitConverter {
    private UnitConverter() {
    }

    /** The points of a length of a rendered page, in its units (the display's dots). */
    public static double convert(double length) {
        return length * 72.0D / DisplayResolution.getDpi();
    }

    /** The points of a length in inches drawn at the resolution, in dots per inch. */
    public static double convert(double inches, double resolution) {
        return inches * resolution * 72.0D / DisplayResolution.getDpi();
    }
}
