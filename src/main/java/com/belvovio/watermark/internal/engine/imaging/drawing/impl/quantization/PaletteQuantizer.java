package com.belvovio.watermark.internal.engine.imaging.drawing.impl.quantization;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;

/**
 * Maps colours to the index of the nearest colour of a palette.
 */
public class PaletteQuantizer {
    private final Palette palette;

    public PaletteQuantizer(Palette palette) {
        this.palette = palette;
    }

    public int getNearestColorIndex(int argb) {
        return palette.findNearestIndex(argb);
    }
}
