package com.belvovio.watermark.internal.c.a.pd.internal.core;

/**
 * The horizontal and vertical resolution an image is exported at, in dots per inch.
 */
public class ResolutionSettings {
    private final double horizontalResolution;
    private final double verticalResolution;

    public ResolutionSettings(double horizontalResolution, double verticalResolution) {
        this.horizontalResolution = horizontalResolution;
        this.verticalResolution = verticalResolution;
    }

    public double getHorizontalResolution() {
        return this.horizontalResolution;
    }

    public double getVerticalResolution() {
        return this.verticalResolution;
    }
}
