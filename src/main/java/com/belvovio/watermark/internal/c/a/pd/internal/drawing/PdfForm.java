package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import java.awt.image.BufferedImage;

/**
 * A form made of an image: its own copy of the image resource's pixels.
 */
public final class PdfForm {
    private final BufferedImage image;

    public PdfForm(ImageResource resource) {
        BufferedImage pixels = resource.getImage();
        this.image = new BufferedImage(pixels.getWidth(), pixels.getHeight(), BufferedImage.TYPE_INT_ARGB);
        this.image.getGraphics().drawImage(pixels, 0, 0, null);
    }

    public BufferedImage getImage() {
        return this.image;
    }
}
