package com.belvovio.watermark.internal.c.a.i.ff.tiff;

import com.belvovio.watermark.internal.drawing.graphics.options.ImageInfo;

/** A frame of a TIFF image: its options and its size in pixels. */
public class TiffFrame {
    private final ImageInfo options;
    private final int width;
    private final int height;

    public TiffFrame(ImageInfo options, int width, int height) {
        this.options = options;
        this.width = width;
        this.height = height;
    }

    public ImageInfo getOptions() {
        return options;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
