package com.belvovio.watermark.internal.c.a.s.internal.pixels;

import java.awt.image.BufferedImage;

/**
 * Takes the pixels out of a Java image.
 */
public final class PixelExtractor {
    private PixelExtractor() {
    }

    /** The image's pixels as ARGB values, row after row. */
    public static int[] getPixels(BufferedImage image) {
        int width = image.getWidth();
        return image.getRGB(0, 0, width, image.getHeight(), null, 0, width);
    }
}
