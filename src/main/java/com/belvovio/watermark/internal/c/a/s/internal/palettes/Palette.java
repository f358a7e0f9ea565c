package com.belvovio.watermark.internal.c.a.s.internal.palettes;

/**
 * A colour palette (.NET IColorPalette): its ARGB entries and the lookup of the entry nearest to
 * a colour.
 */
public interface Palette {
    int getEntriesCount();

    int[] getArgbEntries();

    /**
     * Whether the palette is stored compactly (as in a GIF or PNG file) rather than with a fixed
     * entry count.
     */
    boolean isCompactPalette();

    int getNearestColorIndex(int color);

    int getArgbColor(int index);
}
