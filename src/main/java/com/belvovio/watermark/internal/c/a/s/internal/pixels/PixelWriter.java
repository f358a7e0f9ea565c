package com.belvovio.watermark.internal.c.a.s.internal.pixels;

import java.awt.image.BufferedImage;

/**
 * Puts decoded ARGB pixels into a Java image.
 */
public final class PixelWriter {
    private PixelWriter() {
    }

    /** Writes the ARGB pixels (row after row, the image's width to a row) into the image. */
    public static void writeArgbPixels(int[] pixels, BufferedImage image) {
        int width = image.getWidth();
        int height = Math.min(image.getHeight(), pixels.length / Math.max(width, 1));
        image.setRGB(0, 0, width, height, pixels, 0, width);
    }
}
