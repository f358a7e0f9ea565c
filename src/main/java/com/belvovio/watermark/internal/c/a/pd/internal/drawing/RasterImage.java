package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import java.awt.image.BufferedImage;

/**
 * A bitmap of 32-bit ARGB pixels, transparent at first.
 */
public final class RasterImage {
    private final BufferedImage image;

    public RasterImage(int width, int height) {
        this.image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
    }

    public BufferedImage getImage() {
        return this.image;
    }
}
