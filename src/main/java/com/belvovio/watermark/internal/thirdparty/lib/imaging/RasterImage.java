package com.belvovio.watermark.internal.thirdparty.lib.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.colormapping.IPalette;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

/**
 * The pixel layout of an image's raw data and the palette of its indexed pixels.
 */
public class RasterImage {
    private final PixelFormat rawDataFormat;
    private final IPalette palette;

    /**
     * @param rawDataFormat The pixel format of the raw data.
     * @param palette       The palette of indexed pixels, or null.
     */
    public RasterImage(PixelFormat rawDataFormat, IPalette palette) {
        this.rawDataFormat = rawDataFormat;
        this.palette = palette;
    }

    public PixelFormat getRawDataFormat() {
        return this.rawDataFormat;
    }

    /**
     * The palette, or null where the pixels are not indexed.
     */
    public IPalette getPalette() {
        return this.palette;
    }
}
