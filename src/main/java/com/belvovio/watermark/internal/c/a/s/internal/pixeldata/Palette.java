package com.belvovio.watermark.internal.c.a.s.internal.pixeldata;

/**
 * A colour palette of pixel data, which also gives the index of one of its colours.
 */
public interface Palette extends com.belvovio.watermark.internal.c.a.s.internal.palettes.Palette {
    /**
     * The index of the palette entry of that ARGB colour.
     */
    int toIndex(int color);
}
