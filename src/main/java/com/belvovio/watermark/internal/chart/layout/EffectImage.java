package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.drawing.ImageEncoder;

/**
 * A picture as the effects of an effect list transform it one after another: its size and its
 * pixels, 32-bit ARGB row by row, copied from the bitmap it was made from.
 */
final class EffectImage {
    private final int width;
    private final int height;
    private final int[] pixels;

    private EffectImage(int width, int height, int[] pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    /** A copy of the bitmap's pixels, so the bitmap may be disposed afterwards. */
    static EffectImage fromBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = bitmap.getPixel(x, y).toArgb();
            }
        }
        return new EffectImage(width, height, pixels);
    }

    /** The picture as a 32-bit ARGB bitmap. */
    ImageEncoder toEncoder() {
        com.belvovio.watermark.internal.drawing.Bitmap result = new com.belvovio.watermark.internal.drawing.Bitmap(width, height);
        result.getBufferedImage().setRGB(0, 0, width, height, pixels, 0, width);
        return result;
    }
}
