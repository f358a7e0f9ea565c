package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

/**
 * The colour change of a blip (a:clrChange, ECMA-376 Part 1, 20.1.8.16) as it takes effect: the
 * pixels close to the from colour (each channel within 17 of it) take the to colour; with the
 * alpha in use a pixel must be close in alpha too and takes the to colour's alpha, otherwise it
 * keeps its own.
 */
final class ColorTransform extends Effect {
    private static final int TOLERANCE = 17;

    private final Color2 start;
    private final Color2 end;
    private final boolean useAlpha;

    ColorTransform(ColorFormat start, ColorFormat end, boolean useAlpha) {
        this.start = start.getColorValue();
        this.end = end.getColorValue();
        this.useAlpha = useAlpha;
    }

    @Override
    Bitmap apply(Bitmap bitmap) {
        int[] pixels = bitmap.getPixels();
        int to = end.toArgb();
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            if (near(pixel >> 16 & 0xFF, start.getRed()) && near(pixel >> 8 & 0xFF, start.getGreen())
                    && near(pixel & 0xFF, start.getBlue())
                    && (!useAlpha || near(pixel >>> 24, start.getAlpha()))) {
                pixels[i] = useAlpha ? to : (pixel & 0xFF000000) | (to & 0xFFFFFF);
            }
        }
        return bitmap;
    }

    private static boolean near(int value, int target) {
        return target - TOLERANCE < value && value < target + TOLERANCE;
    }

    @Override
    String describe() {
        return super.describe() + start + " " + end + " " + useAlpha;
    }
}
