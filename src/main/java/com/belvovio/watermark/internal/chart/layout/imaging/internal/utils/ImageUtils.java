package com.belvovio.watermark.internal.chart.layout.imaging.internal.utils;

import java.awt.image.BufferedImage;

/** Pixel helpers of the image writers. */
public final class ImageUtils {
    private ImageUtils() {
    }

    /** The pixels of the image as ARGB values (not premultiplied), row by row. */
    public static int[] toPixels(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        return image.getRGB(0, 0, width, height, null, 0, width);
    }
}
