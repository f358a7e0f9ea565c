package com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.converters;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;

/**
 * Reads a ColorRef (MS-WMF 2.2.2.8): red in the low byte, then green and blue; the high byte is
 * the kind of colour and is not part of it.
 */
public final class ColorConverter {
    private final int colorRef;

    private ColorConverter(int colorRef) {
        this.colorRef = colorRef;
    }

    public static ColorConverter from(int colorRef) {
        return new ColorConverter(colorRef);
    }

    public int getColorRef() {
        return colorRef;
    }

    /** The opaque colour of the ColorRef. */
    public Color toColor() {
        return Color.fromArgb(255, colorRef & 0xFF, (colorRef >> 8) & 0xFF, (colorRef >> 16) & 0xFF);
    }
}
