package com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/** Turns a parsed colour into the colour of the SVG paints. */
public final class ColorConverter {
    private ColorConverter() {
    }

    public static FilterUtils convert(Color2 color) {
        return FilterUtils.fromColor(color);
    }
}
