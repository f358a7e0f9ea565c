package com.belvovio.watermark.internal.c.a.pd.internal.colornames;

/**
 * Resolution conversions of image data.
 */
public final class ImageData {
    private ImageData() {
    }

    /**
     * A resolution in dots per inch as pixels per metre (an inch is 0.0254 metres).
     */
    public static double convertResolution(double dotsPerInch) {
        return dotsPerInch / 0.0254;
    }
}
