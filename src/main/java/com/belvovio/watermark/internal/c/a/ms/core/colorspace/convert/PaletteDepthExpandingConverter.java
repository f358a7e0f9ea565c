/*
 * Passes its arguments unchanged to PaletteIndexConverter, which does all the work: on first use
 * it builds a table with one destination index for each source index value, then repacks the
 * indices from the highest bits of each output byte.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

import java.util.Map;

/**
 * Converts palette indices into indices of a palette of a greater depth (4 bits to 8, for example).
 */
public class PaletteDepthExpandingConverter extends PaletteIndexConverter {
    public PaletteDepthExpandingConverter(int width, int height, int lineSize, ColorPalette sourcePalette, PixelFormat source, PixelFormat colorModel, int destinationLineSize, ColorPalette destinationPalette, PixelFormat destination, int paletteMappingMethod, Map<Integer, Integer> colorPreMap, int fallbackIndex) {
        // The destination format comes after the destination palette here but before
        // destinationLineSize in the super call, so keep that order when editing.
        super(width, height, lineSize, sourcePalette, source, colorModel, destination, destinationLineSize, destinationPalette, paletteMappingMethod, colorPreMap, fallbackIndex);
    }
}
