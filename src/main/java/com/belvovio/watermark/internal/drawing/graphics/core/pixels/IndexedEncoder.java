/*
 * Maps each ARGB pixel to the index of the closest palette entry. The PaletteColorMatcher that
 * finds it is built once in the constructor from the palette's array form and reused on every
 * encode call. Each index is stored in one byte, so an index above 255 wraps when cast.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.pixels;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.drawing.graphics.Renderer;
import com.belvovio.watermark.internal.ms.core.color.PaletteColorMatcher;

public class IndexedEncoder extends PixelEncoder {
    private final Palette palette;
    private final PaletteColorMatcher colorMatcher;

    public IndexedEncoder(Renderer writer, Palette palette) {
        super(writer);

        this.palette = palette;
        colorMatcher = new PaletteColorMatcher(palette.toArray());
    }

    @Override
    protected byte[] encode(int[] source) {
        byte[] bytes = new byte[source.length];
        PaletteColorMatcher matcher = colorMatcher;

        for (int i = 0; i < source.length; i++) {
            bytes[i] = (byte) matcher.getNearestColorIndex(source[i]);
        }

        return bytes;
    }
}
