package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory;

/**
 * A colour palette of ARGB entries, as the raster converters use it.
 */
public interface ColorPalette {
    int getEntriesCount();

    /** A copy of the entries. */
    int[] getArgb32Entries();

    boolean isCompactPalette();

    /** The index of the entry nearest to the ARGB colour. */
    int getNearestColorIndex(int color);

    int getArgb32Color(int index);
}
