/*
 * Converts indexed pixels while keeping the source bit depth, so each source byte maps to exactly
 * one destination byte through a 256-entry table built once in the constructor. Mode 2 remaps
 * every packed index with mapIndexedValues. Any other mode finds each source palette color's
 * nearest index in the destination palette through a CachedMapping. convertRows then replaces each
 * source byte the row spans with its table entry.
 */
package com.belvovio.watermark.internal.c.a.s.internal.conversion;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.colors.AttributeIndex;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public final class SinglePaletteConverter extends PixelFormatConverter {
    // Maps every possible source byte to the converted destination byte.
    private final byte[] lookupTable;

    public SinglePaletteConverter(int width, int height, int sourceLineSize, Palette sourcePalette, PixelFormat sourceFormat, ColorModel2 model, int destLineSize, Palette destPalette, int mode, AttributeIndex attributes, int alphaIndex) {
        // The source format is also passed as the destination format, so the bit depth and the
        // slot positions within a byte stay unchanged.
        super(width, height, sourceLineSize, sourceFormat, model.copy(), sourceFormat, destLineSize);
        if (sourcePalette == null) {
            throw new ArgumentNullException("sourcePalette");
        } else if (destPalette == null) {
            throw new ArgumentNullException("destinationPalette");
        } else {
            this.lookupTable = new byte[256];
            // For 4 bits per value this gives 16 colors, 2 values per byte and a mask of 15.
            int sourceColorsCount = (int) MathUtils.pow(2.0d, (double) this.sourceBitsPerValue);
            int valuesPerByte = 8 / this.sourceBitsPerValue;
            int sourceIndexAND = sourceColorsCount - 1;
            // destAlphaIndex is the largest index that fits in one slot. A mapped index above it
            // is replaced by alphaIndex.
            int destAlphaIndex = sourceIndexAND;
            if (mode == 2) {
                byte[] temp = mapIndexedValues(attributes, sourceFormat, sourceFormat, sourceColorsCount, sourceColorsCount);
                for (int sourceOffset = 0; sourceOffset < 256; sourceOffset++) {
                    int sourceShiftCount = 8 - this.sourceBitsPerValue;
                    byte value = 0;
                    for (int i = 0; i < valuesPerByte; i++) {
                        // The same shift is used for reading and writing, so each value stays in
                        // its own slot. For 4-bit data, byte 0x3A becomes (temp[3] << 4) |
                        // temp[10].
                        value = (byte) ((value & 255) | ((((temp[(sourceOffset >> sourceShiftCount) & sourceIndexAND] & 255) << sourceShiftCount) & 255) & 255));
                        sourceShiftCount -= this.sourceBitsPerValue;
                    }
                    this.lookupTable[sourceOffset] = value;
                }
            } else {
                int[] tempColors = expandPalette(sourcePalette, this.sourceBitsPerValue).toArray();
                CachedMapping mapping = new CachedMapping(destPalette);
                for (int sourceOffset2 = 0; sourceOffset2 < 256; sourceOffset2++) {
                    int sourceShiftCount2 = 8 - this.sourceBitsPerValue;
                    byte value2 = 0;
                    for (int i2 = 0; i2 < valuesPerByte; i2++) {
                        // The mapping is evaluated for every slot of every byte value, using the
                        // expanded source palette color at that index.
                        int _index = mapping.map(tempColors[(sourceOffset2 >> sourceShiftCount2) & sourceIndexAND]);
                        if (_index > destAlphaIndex) {
                            _index = alphaIndex;
                        }
                        value2 = (byte) ((value2 & 255) | (((_index << sourceShiftCount2) & 255) & 255));
                        sourceShiftCount2 -= this.sourceBitsPerValue;
                    }
                    this.lookupTable[sourceOffset2] = value2;
                }
            }
        }
    }

    @Override
    protected void convertRows(byte[] source, int sourceStartIndex, int x, int width, int height, byte[] destinationData, int destinationStartIndex, int stride) {
        // Counts the bytes spanned by the row, with x taken as the starting bit. For a 4-bit
        // source with x 0 and width 5: (0 + 19) / 8 - 0 + 1 = 3 bytes, the last one half-filled.
        int byteCount = (x + width * this.sourceBitsPerValue - 1) / 8 - x / 8 + 1;
        for (int currentYIndex = 0; currentYIndex < height; currentYIndex++) {
            int sourceRowIndex = sourceStartIndex + this.sourceLineSize * currentYIndex;
            int destIndex = currentYIndex * stride + destinationStartIndex;
            for (int i = 0; i < byteCount; i++) {
                // Masking with 255 turns negative signed bytes into table indices 128..255.
                destinationData[destIndex + i] = this.lookupTable[source[sourceRowIndex + i] & 255];
            }
        }
    }
}
