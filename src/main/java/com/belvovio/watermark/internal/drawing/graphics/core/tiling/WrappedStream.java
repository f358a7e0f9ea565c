package com.belvovio.watermark.internal.drawing.graphics.core.tiling;

import com.belvovio.watermark.internal.c.a.s.internal.colormapping.IPalette;

/** The palette a bitmap writer maps colours to: the index of the entry nearest to a colour. */
public class WrappedStream {
    private final IPalette palette;

    public WrappedStream(IPalette palette) {
        this.palette = palette;
    }

    /** The index of the palette entry nearest to the 32-bit ARGB colour. */
    public int getNearestColorIndex(int argb) {
        return palette.findNearestIndex(argb);
    }
}
