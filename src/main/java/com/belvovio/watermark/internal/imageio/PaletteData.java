package com.belvovio.watermark.internal.imageio;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The colour palette of an image (.NET System.Drawing.Imaging.ColorPalette): its flags (1 the
 * entries carry alpha, 2 greyscale, 4 halftone) and its entries.
 */
public final class PaletteData {
    /** The 256 opaque grey levels as ARGB: level i is 0xFF000000 | i << 16 | i << 8 | i. */
    public static final int[] grayLevels = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            grayLevels[i] = 0xFF000000 | i << 16 | i << 8 | i;
        }
    }

    private final int flags;
    private final Color2[] entries;

    private PaletteData(int flags, Color2[] entries) {
        this.flags = flags;
        this.entries = entries;
    }

    /** A palette of these flags and entries. */
    public static PaletteData of(int flags, Color2[] entries) {
        return new PaletteData(flags, entries);
    }

    /** A palette of that many entries, each the empty colour. */
    public static PaletteData ofSize(int size) {
        Color2[] entries = new Color2[size];
        for (int i = 0; i < size; i++) {
            entries[i] = Color2.EMPTY.copy();
        }
        return new PaletteData(0, entries);
    }

    /** The palette of an image that has none: no entries. */
    public static PaletteData getDefault() {
        return new PaletteData(0, new Color2[0]);
    }
}
