package com.belvovio.watermark.internal.core.lib.pdf.internal.drawing;

/**
 * A horizontal and vertical resolution in dots per inch.
 */
public class Resolution {
    private final double xResolution;
    private final double yResolution;

    public Resolution(double xResolution, double yResolution) {
        this.xResolution = xResolution;
        this.yResolution = yResolution;
    }

    public double getXResolution() {
        return this.xResolution;
    }

    public double getYResolution() {
        return this.yResolution;
    }

    /** The horizontal resolution, as getXResolution. */
    public double getDpiX() {
        return this.xResolution;
    }

    /** The vertical resolution, as getYResolution. */
    public double getDpiY() {
        return this.yResolution;
    }
}
