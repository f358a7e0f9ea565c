/*
 * Converts packed indexed pixels, several indices per byte, between bit depths through a
 * precomputed table. The constructor builds groupCount destination bytes for every possible source
 * byte and stores them as consecutive 256-entry blocks of expandedTable. Mode 1 maps each source
 * palette color to the nearest destination palette index. Mode 0 keeps each index value. Any other
 * mode remaps through mapIndexedValues. In modes 0 and 1, an index above the destination maximum
 * becomes alphaIndex. convertRows then reads each source byte once and emits its table entries, so
 * a row costs only lookups.
 */
package com.belvovio.watermark.internal.c.a.s.internal.conversion;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.colors.AttributeIndex;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class PackedPaletteConverter extends PixelFormatConverter {
    /**
     * Number of source bits that feed one destination byte, equal to 8 / groupCount.
     */
    private final int bitsPerGroup;
    // One 256-entry table per destination byte produced from a single source byte.
    protected final byte[] expandedTable;
    /**
     * Number of destination bytes produced from one source byte.
     */
    private int groupCount;

    public PackedPaletteConverter(int width, int height, int sourceLineSize, Palette sourcePalette, PixelFormat sourceFormat, ColorModel2 model, int destLineSize, Palette destPalette, PixelFormat destFormat, int mode, AttributeIndex attributes, int alphaIndex) {
        super(width, height, sourceLineSize, sourceFormat, model.copy(), destFormat, destLineSize);
        if (sourcePalette == null) {
            throw new ArgumentNullException("sourcePalette");
        } else if (destPalette == null) {
            throw new ArgumentNullException("destinationPalette");
        } else {
            // For a 4-bit source, srcRawMaxValue is 15 (the extraction mask) and sourceIndexAND is
            // 16 (the number of source values).
            int srcRawMaxValue = ((int) MathUtils.pow(2.0d, (double) this.sourceBitsPerValue)) - 1;
            int sourceIndexAND = (int) MathUtils.pow(2.0d, (double) this.sourceBitsPerValue);
            int destMaxValue = ((int) MathUtils.pow(2.0d, (double) this.destinationBitsPerValue)) - 1;
            // For a 2-bit source and an 8-bit destination, valuesPerSource is 4 and valuesPerDest
            // is 1, so groupCount is 4. A 4-bit source to an 8-bit destination gives 2.
            int valuesPerSource = 8 / this.sourceBitsPerValue;
            int valuesPerDest = 8 / this.destinationBitsPerValue;
            this.groupCount = valuesPerSource / valuesPerDest;
            // When the destination packs more values per byte than the source, for example an
            // 8-bit source to a 4-bit destination (1 / 2 = 0), groupCount becomes 1. valuesPerDest
            // then drops to valuesPerSource, so each destination byte holds only as many values as
            // one source byte supplies.
            if (this.groupCount == 0) {
                this.groupCount = 1;
                valuesPerDest = valuesPerSource;
            }
            this.bitsPerGroup = 8 / this.groupCount;
            // Block g, at offset g * 256, holds the g-th output byte for each source byte value.
            this.expandedTable = new byte[256 * this.groupCount];
            if (mode != 1) {
                if (mode == 0) {
                    // Here destOffset runs over every possible source byte value 0..255.
                    for (int destOffset = 0; destOffset < 256; destOffset++) {
                        int sourceShift = 8 - this.sourceBitsPerValue;
                        int k = 0;
                        int groupOffset = 0;
                        // sourceShift is not reset between groups, so group k continues extracting
                        // from value k * valuesPerDest onward, highest bits first.
                        while (k < valuesPerSource) {
                            byte value = 0;
                            int shiftCount = 8 - this.destinationBitsPerValue;
                            for (int j = 0; j < valuesPerDest; j++) {
                                // Extracts the next source index: the top bits come first, and
                                // each step moves the shift down by sourceBitsPerValue.
                                int index = (destOffset >> sourceShift) & srcRawMaxValue;
                                int temp = index;
                                if (index > destMaxValue) {
                                    temp = alphaIndex;
                                }
                                // Places the value in the next destination slot, highest slot
                                // first. With a 2-bit source and an 8-bit destination, source byte
                                // 0b11100100 fills groups 0..3 with 3, 2, 1 and 0.
                                value = (byte) ((value & 255) | ((((temp << shiftCount) & 255) & 255) & 255));
                                sourceShift -= this.sourceBitsPerValue;
                                shiftCount -= this.destinationBitsPerValue;
                            }
                            this.expandedTable[destOffset + groupOffset] = value;
                            k += valuesPerDest;
                            groupOffset += 256;
                        }
                    }
                    return;
                }
                // The table from mapIndexedValues is indexed by each extracted source value.
                // Unlike modes 0 and 1, this branch does no alphaIndex substitution.
                byte[] temp2 = mapIndexedValues(attributes, sourceFormat, destFormat, sourceIndexAND, destMaxValue + 1);
                for (int sourceOffset2 = 0; sourceOffset2 < 256; sourceOffset2++) {
                    int sourceShift2 = 8 - this.sourceBitsPerValue;
                    int k2 = 0;
                    int groupOffset2 = 0;
                    while (k2 < valuesPerSource) {
                        byte value2 = 0;
                        int shiftCount2 = 8 - this.destinationBitsPerValue;
                        for (int j = 0; j < valuesPerDest; j++) {
                            value2 = (byte) ((value2 & 255) | ((((temp2[(sourceOffset2 >> sourceShift2) & srcRawMaxValue] & 255) << shiftCount2) & 255) & 255));
                            sourceShift2 -= this.sourceBitsPerValue;
                            shiftCount2 -= this.destinationBitsPerValue;
                        }
                        this.expandedTable[sourceOffset2 + groupOffset2] = value2;
                        k2 += valuesPerDest;
                        groupOffset2 += 256;
                    }
                }
                return;
            }
            // Mode 1: the expanded source palette is indexed by source value, and every value is
            // matched to its nearest destination palette entry.
            int[] tempColors = expandPalette(sourcePalette, this.sourceBitsPerValue).toArray();
            for (int sourceOffset4 = 0; sourceOffset4 < 256; sourceOffset4++) {
                int sourceShift4 = 8 - this.sourceBitsPerValue;
                int k3 = 0;
                int groupOffset3 = 0;
                while (k3 < valuesPerSource) {
                    byte value3 = 0;
                    int shiftCount3 = 8 - this.destinationBitsPerValue;
                    for (int j = 0; j < valuesPerDest; j++) {
                        int index = destPalette.findNearestIndex(tempColors[(sourceOffset4 >> sourceShift4) & srcRawMaxValue]);
                        // A nearest index that does not fit in the destination bit depth is
                        // replaced by alphaIndex.
                        if (index > destMaxValue) {
                            index = alphaIndex;
                        }
                        value3 = (byte) ((value3 & 255) | (((index << shiftCount3) & 255) & 255));
                        sourceShift4 -= this.sourceBitsPerValue;
                        shiftCount3 -= this.destinationBitsPerValue;
                    }
                    this.expandedTable[sourceOffset4 + groupOffset3] = value3;
                    k3 += valuesPerDest;
                    groupOffset3 += 256;
                }
            }
        }
    }

    @Override
    protected void convertRows(byte[] sourceData, int sourceStartIndex, int startX, int width, int height, byte[] destinationData, int destinationStartIndex, int stride) {
        int sourceBits = width * this.sourceBitsPerValue;
        // Counts the source bytes spanned by the row, with startX taken as the starting bit. For a
        // 2-bit source with startX 0 and width 3, sourceBits is 6, giving (0 + 5) / 8 - 0 + 1 = 1
        // byte.
        int sourceByteCount = (startX + sourceBits - 1) / 8 - startX / 8 + 1;
        int sourceDelta = (startX * this.groupCount) / 8;
        // Same example with groupCount 4: (6 * 4 - 1) / 8 - 0 + 1 = 3 destination bytes, one per
        // pixel.
        int destByteCount = (((sourceBits + startX) * this.groupCount) - 1) / 8 - sourceDelta + 1;
        // Output groups of the first source byte to skip when the span starts mid-byte. With
        // bitsPerGroup 2 and startX 2, one group is skipped.
        int groupsSkip = (startX / this.bitsPerGroup) % this.groupCount;
        for (int currentYIndex = 0; currentYIndex < height; currentYIndex++) {
            int currentSourceIndex = sourceStartIndex + this.sourceLineSize * currentYIndex;
            int destinationIndex = currentYIndex * stride + destinationStartIndex;
            int tableIndex = groupsSkip * 256;
            int destWritten = 0;
            int k = groupsSkip;
            for (int currentXIndex = 0; currentXIndex < sourceByteCount; currentXIndex++) {
                byte sourceByte = sourceData[currentSourceIndex];
                currentSourceIndex++;
                // The first source byte emits groupCount - k entries and later bytes emit
                // groupCount. The last byte is cut short so that exactly destByteCount bytes are
                // written.
                int appendCount = MathUtils.minInt(MathUtils.minInt(this.groupCount, this.groupCount - k), destByteCount - destWritten);
                for (int j = 0; j < appendCount; j++) {
                    destinationData[destinationIndex + destWritten] = this.expandedTable[tableIndex + (sourceByte & 255)];
                    destWritten++;
                    tableIndex += 256;
                }
                // Only the first source byte of a row can start at a later group. Every following
                // byte starts at block 0.
                k = 0;
                tableIndex = 0;
            }
        }
    }
}
