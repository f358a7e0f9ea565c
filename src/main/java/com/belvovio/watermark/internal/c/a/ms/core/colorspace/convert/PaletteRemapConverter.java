/*
 * Remaps palette indices without changing the pixel size, through PaletteIndexConverter's table of
 * nearest destination-palette colours.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

import java.util.Map;

/**
 * Converts palette indices into indices of another palette of the same depth.
 */
public class PaletteRemapConverter extends PaletteIndexConverter {
    public PaletteRemapConverter(int width, int height, int lineSize, ColorPalette sourcePalette, PixelFormat source, PixelFormat colorModel, int destinationLineSize, ColorPalette destinationPalette, int paletteMappingMethod, Map<Integer, Integer> colorPreMap, int fallbackIndex) {
        // The source format is passed as the destination format too, so both pixel sizes match;
        // with mapping method 0, every index maps to itself.
        super(width, height, lineSize, sourcePalette, source, colorModel, source, destinationLineSize, destinationPalette, paletteMappingMethod, colorPreMap, fallbackIndex);
    }
}
