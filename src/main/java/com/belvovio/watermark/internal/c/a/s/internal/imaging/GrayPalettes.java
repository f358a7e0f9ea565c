/*
 * Builds grayscale palettes of 16 or 256 ARGB entries, running from black to white, or from white
 * to black when inverted.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.chart.layout.internal.util.ArrayOps;

public class GrayPalettes {
    public static Palette createGray16Palette(boolean invert) {
        int[] colors = ArrayOps.newIntArray(16);
        int startFrom = invert ? 255 : 0;
        // A step of 17 spreads 16 levels evenly over 0..255: 0, 17, ..., 15 * 17 = 255, or 255
        // down to 0 when inverted.
        int increment = invert ? -17 : 17;
        for (int i = 0; i < 16; i++) {
            colors[i] = ColorHelper.toArgb(ColorHelper.fromRgb(startFrom, startFrom, startFrom));
            startFrom += increment;
        }

        return new Palette(colors);
    }

    public static Palette createGray256Palette(boolean invert) {
        int[] colors = ArrayOps.newIntArray(256);
        if (invert) {
            // Entry i gets intensity 255 - i, so entry 0 is white and entry 255 is black.
            for (int i = 0, intensity = 255; i < 256; ++i, --intensity) {
                colors[i] = ColorHelper.toArgb(ColorHelper.fromRgb(intensity, intensity, intensity));
            }
        } else {
            for (int i = 0, intensity = 0; i < 256; ++i, ++intensity) {
                colors[i] = ColorHelper.toArgb(ColorHelper.fromRgb(intensity, intensity, intensity));
            }
        }

        return new Palette(colors);
    }
}
