package com.belvovio.watermark.internal.c.a.i.t.transforms.common;

import com.belvovio.watermark.internal.drawing.graphics.options.ImageInfo;

/**
 * Base of the colour transforms of a TIFF frame's raw rows: the frame's options, the image size,
 * the bytes of a raw row, and a reserved value the callers hand on.
 */
public abstract class BaseColorTransform {
    protected final ImageInfo info;

    protected final int width;

    protected final int height;

    protected final int rawStride;

    protected final int reserved;

    protected BaseColorTransform(ImageInfo info, int width, int height, int rawStride, int reserved) {
        this.info = info;
        this.width = width;
        this.height = height;
        this.rawStride = rawStride;
        this.reserved = reserved;
    }
}
