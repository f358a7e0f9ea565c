package com.belvovio.watermark.internal.c.a.pd.internal.djvu;

/**
 * What a DjVu image's cache timer does when it fires: releases the data of pages of the image.
 */
public abstract class PageDisposer {
    private final DjvuImage image;

    protected PageDisposer(DjvuImage image) {
        this.image = image;
    }

    public DjvuImage getImage() {
        return image;
    }

    public abstract void release();
}
