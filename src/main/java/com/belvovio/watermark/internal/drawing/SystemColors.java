package com.belvovio.watermark.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * Converts system color values into colors.
 */
public final class SystemColors {
    private final static NameTable systemColorNames = new NameTable(
            "buttonface",
            "threedface",
            "buttonhighlight",
            "threedlightshadow",
            "buttonshadow",
            "captiontext",
            "threeddarkshadow",
            "threedhighlight",
            "background",
            "buttontext",
            "infobackground",
            "lightgrey"
    );

    /**
     * The paint colour of the colour: its ARGB value, alpha included, as a gradient paint takes a
     * colour; the empty colour is transparent black.
     */
    public static com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2 toColor(Color2 color) {
        return new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2(color.isEmpty() ? 0 : color.toArgb());
    }

    /** The paint colour of the platform colour, as {@link #toColor(Color2)}. */
    public static com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2 toColor(
            com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color color) {
        return new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2(color.isEmpty() ? 0 : color.toArgb());
    }

    // The value holds red in the low byte, then green, then blue
    static Color2 fromRgbContrast(int rgbColor) {
        // Example: 0x336699 gives r=153, g=102, b=51.
        int r = (rgbColor & 0xFF);
        int g = ((rgbColor >> 8) & 0xFF);
        int b = (rgbColor >> 16) & 0xFF;

        Color2 c1 = Color2.fromArgb(255,r,g,b).copy();
        Color2 c2 = ColorConverter.convert(c1.copy()).copy();

        // Keeps the unconverted color when the converted one is light, else returns the converted
        // one.
        return c2.isLight() ? c1 : c2;
    }

    /**
     * Gets color based on the given system color id.
     *
     * @param systemColorId system color id.
     *
     * @return Colors given by systemColorId value.
     */
    public static Color2 fromSystemColorValue(int systemColorId) {
        // The id itself is read as the packed color value.
        return fromRgbContrast(systemColorId);
    }
}
