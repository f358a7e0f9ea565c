package com.belvovio.watermark.internal.pdf.internal.raster;

/**
 * A colour of an image, as ARGB (alpha in the high byte).
 */
public final class ImagingColor {
    private final int argb;

    public ImagingColor(int argb) {
        this.argb = argb;
    }

    public static ImagingColor getWhite() {
        return new ImagingColor(0xFFFFFFFF);
    }

    public static ImagingColor getBlack() {
        return new ImagingColor(0xFF000000);
    }

    public int toArgb() {
        return argb;
    }
}
