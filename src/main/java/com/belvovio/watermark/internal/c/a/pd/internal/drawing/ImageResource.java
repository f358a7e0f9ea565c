package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import java.awt.image.BufferedImage;

/**
 * A bitmap taken as an image resource: a copy of its pixels, until it is disposed.
 */
public final class ImageResource {
    private BufferedImage image;

    public ImageResource(RasterImage source) {
        BufferedImage pixels = source.getImage();
        this.image = new BufferedImage(pixels.getWidth(), pixels.getHeight(), BufferedImage.TYPE_INT_ARGB);
        this.image.getGraphics().drawImage(pixels, 0, 0, null);
    }

    /** The image; null once disposed. */
    public BufferedImage getImage() {
        return this.image;
    }

    public void dispose() {
        this.image = null;
    }
}
