package com.belvovio.watermark.internal.chart.layout.imaging.internal.options;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;

/**
 * The settings a pixel source encodes with: the image header (colour type, bit depth, palette,
 * resolution) and the pixel format of the pixels it writes.
 */
public class Encoder {
    private ImageInfo header;
    private PixelFormat pixelFormat;

    public ImageInfo getHeader() {
        return header;
    }

    public void setHeader(ImageInfo value) {
        header = value;
    }

    public PixelFormat getPixelFormat() {
        return pixelFormat;
    }

    public void setPixelFormat(PixelFormat value) {
        pixelFormat = value;
    }
}
