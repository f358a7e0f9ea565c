package com.belvovio.watermark.internal.c.a.i.t.filters.common;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Base of the filters that convert the raw rows of an image area: the image size, the bytes of a
 * raw row and the area.
 */
public abstract class BaseImageFilter {
    protected final int width;

    protected final int height;

    protected final int rawStride;

    protected final Rectangle2 rectangle;

    protected BaseImageFilter(int width, int height, int rawStride, Rectangle2 rectangle) {
        this.width = width;
        this.height = height;
        this.rawStride = rawStride;
        this.rectangle = rectangle;
    }
}
