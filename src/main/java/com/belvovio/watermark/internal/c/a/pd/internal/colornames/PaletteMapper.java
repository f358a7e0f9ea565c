package com.belvovio.watermark.internal.c.a.pd.internal.colornames;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps colours to the nearest colours a palette holds, remembering each colour it has mapped.
 */
public class PaletteMapper {
    private final CodecOptions palette;
    private final Map<Integer, Integer> mapped = new HashMap<Integer, Integer>();

    public PaletteMapper(CodecOptions palette) {
        this.palette = palette;
    }

    /** The 32-bit ARGB value of the palette entry nearest to the colour. */
    public int lookup(int argb) {
        Integer color = mapped.get(argb);
        if (color == null) {
            color = palette.toColor(palette.toIndex(argb));
            mapped.put(argb, color);
        }
        return color;
    }
}
