package com.belvovio.watermark.internal.c.a.s.internal.pixeldata;

/**
 * A colour palette of pixel data, which also gives the index of one of its colours.
 */
public interface Palette extends com.belvovio.watermark.internal.c.a.s.internal.palettes.Palette {
    /**
     * The ARGB colour of the palette entry at that index.
     */
    int toIndex(int index);
}
