package com.belvovio.watermark.internal.diagram.connector.shared.rendering;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.diagram.connector.ColorValue;

/**
 * A colour an element of a rendered page is drawn in, with its alpha: text in black where no
 * colour is given, and no background behind it.
 */
public final class DrawColor {
    public static final DrawColor FOREGROUND_DEFAULT = new DrawColor(0xFF000000);
    public static final DrawColor BACKGROUND_DEFAULT = new DrawColor(0x00000000);

    private final int argb;

    public DrawColor(int argb) {
        this.argb = argb;
    }

    /** The colour of a diagram's colour value; null for an empty one (no colour). */
    public static DrawColor fromColorValue(ColorValue color) {
        if (color == null || color.isEmpty()) {
            return null;
        }
        return new DrawColor(color.toArgb());
    }

    public int toArgb() {
        return argb;
    }

    /** The colour as the drawing runtime's colour, as its brushes take it. */
    public Color2 toColor2() {
        return Color2.fromArgb(argb);
    }

    public java.awt.Color toAwtColor() {
        return new java.awt.Color(argb, true);
    }
}
