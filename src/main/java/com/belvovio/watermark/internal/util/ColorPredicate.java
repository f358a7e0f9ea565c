package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * A colour key: a pixel matches when each of its red, green and blue values lies within the
 * tolerance of the key colour's.
 */
public final class ColorPredicate {
    private final Color2 color;
    private final int tolerance;

    public ColorPredicate(Color2 color, int tolerance) {
        this.color = color;
        this.tolerance = tolerance;
    }

    public boolean test(Color2 pixel) {
        int key = color.toArgb();
        int value = pixel.toArgb();
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs(((key >> shift) & 0xFF) - ((value >> shift) & 0xFF)) > tolerance) {
                return false;
            }
        }
        return true;
    }
}
