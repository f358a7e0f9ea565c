package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

import java.util.Map;

/**
 * Base of the converters from palette indices to palette indices. Mapping method 0 keeps each
 * index; the other methods take the index's colour in the source palette, replace it through the
 * colour pre-map when that holds it, and write the index of the nearest colour of the destination
 * palette. An index that doesn't fit the destination depth, or has no colour, gives the fallback
 * index. Indices are packed from the highest bits of each byte.
 */
abstract class PaletteIndexConverter extends PixelConverter {
    private final ColorPalette sourcePalette;
    private final ColorPalette destinationPalette;
    private final int paletteMappingMethod;
    private final Map<Integer, Integer> colorPreMap;
    private final int fallbackIndex;
    private int[] indexMap;

    protected PaletteIndexConverter(int width, int height, int lineSize, ColorPalette sourcePalette, PixelFormat source, PixelFormat colorModel, PixelFormat destination, int destinationLineSize, ColorPalette destinationPalette, int paletteMappingMethod, Map<Integer, Integer> colorPreMap, int fallbackIndex) {
        super(width, height, lineSize, source, colorModel, destination, destinationLineSize);
        this.sourcePalette = sourcePalette;
        this.destinationPalette = destinationPalette;
        this.paletteMappingMethod = paletteMappingMethod;
        this.colorPreMap = colorPreMap;
        this.fallbackIndex = fallbackIndex;
    }

    private int[] getIndexMap() {
        if (indexMap == null) {
            int limit = (1 << DestinationPixelSize) - 1;
            int[] map = new int[1 << SourcePixelSize];
            for (int i = 0; i < map.length; i++) {
                int index = i;
                if (paletteMappingMethod != 0) {
                    if (sourcePalette == null || destinationPalette == null || i >= sourcePalette.getEntriesCount()) {
                        index = -1;
                    } else {
                        int color = sourcePalette.getArgb32Color(i);
                        if (colorPreMap != null && colorPreMap.containsKey(color)) {
                            color = colorPreMap.get(color);
                        }
                        index = destinationPalette.getNearestColorIndex(color);
                    }
                }
                map[i] = index < 0 || index > limit ? fallbackIndex & limit : index;
            }
            indexMap = map;
        }
        return indexMap;
    }

    @Override
    protected void convert(byte[] input, int inputOffset, int startPixel, int pixelInRowCount, int rowCount, byte[] output, int outputOffset, int destinationBytesPerLine) {
        int[] map = getIndexMap();
        int sourceBits = SourcePixelSize;
        int bits = DestinationPixelSize;
        int sourceMask = (1 << sourceBits) - 1;
        for (int row = 0; row < rowCount; row++) {
            int lineStart = inputOffset + row * LineSize;
            int outIndex = outputOffset + row * destinationBytesPerLine;
            int shift = 8 - bits;
            int pending = 0;
            for (int i = 0; i < pixelInRowCount; i++) {
                int bit = startPixel + i * sourceBits;
                int value = ((input[lineStart + bit / 8] & 0xFF) >> (8 - sourceBits - bit % 8)) & sourceMask;
                pending |= map[value] << shift;
                shift -= bits;
                if (shift < 0 || i + 1 == pixelInRowCount) {
                    output[outIndex++] = (byte) pending;
                    pending = 0;
                    shift = 8 - bits;
                }
            }
        }
    }
}
