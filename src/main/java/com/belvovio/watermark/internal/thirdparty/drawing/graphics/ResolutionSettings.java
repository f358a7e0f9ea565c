/*
 * Keeps the two resolutions fixed from construction; the constructor stores them as given, with no
 * check for zero or negative values, and each getter returns its own.
 */
package com.belvovio.watermark.internal.thirdparty.drawing.graphics;

/**
 * The resolution of an image in dots per inch, horizontal and vertical.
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
