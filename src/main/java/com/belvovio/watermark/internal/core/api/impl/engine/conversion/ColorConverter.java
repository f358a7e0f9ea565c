package com.belvovio.watermark.internal.core.api.impl.engine.conversion;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/** Converts a drawing colour to the device colour a text fragment is painted with. */
public final class ColorConverter {
    private ColorConverter() {
    }

    public static java.awt.Color toPdfColor(Color2 color) {
        return new java.awt.Color(color.getR() & 0xFF, color.getG() & 0xFF, color.getB() & 0xFF, color.getA() & 0xFF);
    }
}
