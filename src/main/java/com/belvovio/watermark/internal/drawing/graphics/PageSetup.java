package com.belvovio.watermark.internal.drawing.graphics;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * The page an image is saved on: its bounds.
 */
public class PageSetup {
    private final Image2 image;

    public PageSetup(Image2 image) {
        this.image = image;
    }

    /**
     * Sets the rectangle to the image's bounds.
     */
    public void applyBounds(Rectangle2 bounds) {
        this.image.getBounds().copyTo(bounds);
    }
}
