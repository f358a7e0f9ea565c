package com.belvovio.watermark.internal.c.a.pd.internal.p36;

/**
 * The size of the area a page is painted on, in device pixels.
 */
public class PageBounds {
    public final int width;
    public final int height;

    public PageBounds(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
