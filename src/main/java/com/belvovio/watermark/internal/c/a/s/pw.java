package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.drawing.F;
import com.belvovio.watermark.internal.drawing.N;

/**
 * The pixels of a bitmap as 32-bit ARGB values, row by row (.NET BitmapData of
 * Format32bppArgb), which the fill renderer changes and makes a new bitmap of (dYI).
 */
final class pw {
    private final int width;
    private final int height;
    private final int[] pixels;

    private pw(int width, int height, int[] pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    /** The pixels of the bitmap. */
    static pw a(F bitmap) {
        int width = bitmap.final_();
        int height = bitmap.char_();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = bitmap.fl(x, y).byte_();
            }
        }
        return new pw(width, height, pixels);
    }

    /** The ARGB values, row by row; changes to them go into the bitmap dYI makes. */
    int[] try_() {
        return pixels;
    }

    /** A bitmap of the pixels. */
    F dYI() {
        F bitmap = new F(width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int argb = pixels[y * width + x];
                bitmap.a(x, y, N.ad(argb >>> 24, argb >>> 16 & 0xFF, argb >>> 8 & 0xFF, argb & 0xFF));
            }
        }
        return bitmap;
    }
}
