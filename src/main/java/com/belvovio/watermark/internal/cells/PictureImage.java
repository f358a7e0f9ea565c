package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;

import java.awt.image.BufferedImage;

/**
 * A picture read into an image.
 */
class PictureImage {
    private final BufferedImage image;

    PictureImage(BufferedImage image) {
        this.image = image;
    }

    BufferedImage getImage() {
        return image;
    }

    /**
     * The size of the image in pixels.
     */
    SizeF getSize() {
        SizeF size = new SizeF();
        size.setWidth(image.getWidth());
        size.setHeight(image.getHeight());
        return size;
    }
}
