package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;

import java.awt.image.BufferedImage;

/**
 * A decoded JPEG image (ITU T.81): its pixels as ARGB.
 */
public class JpegImage {
    private final BufferedImage image;

    public JpegImage(BufferedImage image) {
        this.image = image;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    /**
     * The pixels of the rectangle, row by row, as opaque ARGB; the part outside the image stays 0.
     */
    public int[] readPixels(ColorModel2 rect) {
        int[] pixels = new int[rect.getWidth() * rect.getHeight()];
        int left = Math.max(rect.getX(), 0);
        int top = Math.max(rect.getY(), 0);
        int right = Math.min(rect.getX() + rect.getWidth(), image.getWidth());
        int bottom = Math.min(rect.getY() + rect.getHeight(), image.getHeight());
        if (right > left && bottom > top) {
            image.getRGB(left, top, right - left, bottom - top, pixels,
                    (top - rect.getY()) * rect.getWidth() + (left - rect.getX()), rect.getWidth());
        }
        return pixels;
    }
}
