package com.belvovio.watermark.internal.c.a.pd.internal.converters;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;

/**
 * Turns a 32-bit ARGB value into a colour.
 */
public final class ColorConverter {
    private ColorConverter() {
    }

    public static Color toColor(int argb) {
        return Color.fromArgb(argb);
    }
}
