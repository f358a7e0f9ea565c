/*
 * Turns a bitmap to grayscale in place through one shared instance, and hands out a new
 * GrayscaleRenderer for each owner.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

class GrayscaleFilter extends Effect implements ImageFilter, GrayscaleEffect {
    static GrayscaleFilter instance = new GrayscaleFilter();

    private GrayscaleFilter() {
    }

    @Override
    Bitmap applyGrayscale(Bitmap image) {
        // Writes over the bitmap's own pixel array and returns that same bitmap. The weights add
        // up to 0.9999, so the gray value stays within one byte and its three shifted copies do
        // not overlap.
        for (int i = 0; i < image.getPixels().length; i++) {
            int pixel = image.getPixels()[i];
            int alphaColor = (pixel >> 24) & 0xFF;
            // Weighted luminance of the RGB channels; alpha is kept
            int color = TypeUtils.toInt(((pixel >> 16) & 0xFF) * 0.2126 + ((pixel >> 8) & 0xFF) * 0.7151 + (pixel & 0xFF) * 0.0722, 14);
            image.getPixels()[i] = (alphaColor << 24) + (color << 16) + (color << 8) + color;
        }

        return image;
    }

    @Override
    EffectProvider createRenderer(CellCollection owner) {
        return new GrayscaleRenderer(owner);
    }
}
