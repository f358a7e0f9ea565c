package com.belvovio.watermark.internal.drawing.graphics.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.colormapping.IPalette;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

/**
 * The layout of an image's pixels: their format, and the palette of an indexed format.
 */
public class ImageSurface {
    private final PixelFormat format;
    private final IPalette palette;

    public ImageSurface(PixelFormat format, IPalette palette) {
        this.format = format;
        this.palette = palette;
    }

    public PixelFormat getFormat() {
        return format;
    }

    public IPalette getPalette() {
        return palette;
    }
}
