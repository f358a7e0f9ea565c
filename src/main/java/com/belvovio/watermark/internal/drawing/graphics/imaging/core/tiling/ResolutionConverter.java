package com.belvovio.watermark.internal.drawing.graphics.imaging.core.tiling;

/**
 * Converts a resolution in dots per inch to the pixels per metre of a bitmap header.
 */
public final class ResolutionConverter {
    private ResolutionConverter() {
    }

    public static double toScalar(double dotsPerInch) {
        return dotsPerInch / 0.0254;
    }
}
