/*
 * Holds a picture as a paint; the image is kept as given, not copied.
 */
package com.belvovio.watermark.internal.c.a.s.internal.dh;

/** A picture paint: the picture's pixels. */
public class b extends j {
    private final java.awt.image.BufferedImage image;

    public b(java.awt.image.BufferedImage image) {
        this.image = image;
    }

    public java.awt.image.BufferedImage getImage() {
        return image;
    }

    @Override
    public int if__2() {
        // Kind 1 marks a picture.
        return 1;
    }
}
