/*
 * Converts rows of three-byte Y, Cb, Cr samples into packed palette indices. For each sample,
 * convertToIndexed builds an opaque ARGB value through the static helpers of YCbCrToRgbConverter
 * and asks the inherited palette for its nearest entry. It then packs that index into an output
 * byte, several pixels at a time. pendingBits carries the byte being filled from one sample to the
 * next and is written out and cleared at the end of every line.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.ColorModelManagedData;
import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color.SampleRangeTable;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color.decoder.SampleRangeTableFactory;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color.util.PixelMath;

public class YCbCrToIndexedConverter extends IndexedPixelConverter {
    private final SampleRangeTable sampleRange = SampleRangeTableFactory.create();
    private int[] cbToBlueTable;
    private int[] cbToGreenTable;
    private int[] crToGreenTable;
    private int[] crToRedTable;
    /**
     * Holds the partly filled output byte. Each line ends with a write and reset, so it is zero
     * whenever a new line begins.
     */
    private byte pendingBits;

    @Override
    protected void convertToIndexed(byte[] data, int offset, int bitStart, int samplesCount, int linesCount, byte[] outputData, int outputOffset, int destBytesCount, int lineStartShift) {
        for (int i = 0; i < linesCount; i++) {
            int lineStart = offset + (LineSize * i);
            // Source lines are LineSize bytes apart and output lines destBytesCount bytes apart.
            // bitShift restarts at lineStartShift on each line, so the first pixel of a line lands
            // at that bit position.
            int outIndex = (i * destBytesCount) + outputOffset;
            int bitShift = lineStartShift;
            this.sampleRange.getSampleRangeLimitOffset();
            this.sampleRange.getTable();
            int index = lineStart;
            for (int j = 0; j < samplesCount; j++) {
                byte y = data[index++];
                byte cb = data[index++];
                byte cr = data[index++];
                // -16777216 is 0xFF000000, so the colour is opaque; red goes in bits 16-23, green
                // in bits 8-15 and blue in bits 0-7.
                int argb = ((-16777216 | ((YCbCrToRgbConverter.yCbCrToRed(y, cb, cr) & 0xff) << 16)) | ((YCbCrToRgbConverter.yCbCrToGreen(y, cb, cr) & 0xff) << 8)) | (YCbCrToRgbConverter.yCbCrToBlue(y, cb, cr) & 0xff);
                int nearestColorIndex = super.palette.getNearestColorIndex(argb);
                // An index above DestMask is replaced by FallbackIndex, so that its extra bits are
                // not ORed into neighbouring pixels of the same byte.
                if (nearestColorIndex > DestMask) {
                    nearestColorIndex = FallbackIndex;
                }
                // Pack the palette index into the pending output byte.
                this.pendingBits = (byte) (this.pendingBits | ((byte) (nearestColorIndex << bitShift)));
                // Example with DestinationPixelSize 4 and a starting shift of 4: the first index
                // fills bits 4-7 and the second bits 0-3. The shift then reaches -4 and the byte
                // is written. The last sample of a line also forces a write, which leaves any
                // unused low bits zero.
                bitShift -= super.DestinationPixelSize;
                if ((bitShift < 0) || ((j + 1) == samplesCount)) {
                    bitShift = InitialBitShift;
                    outputData[outIndex++] = this.pendingBits;
                    this.pendingBits = 0;
                }
            }
        }
    }

    private static int toFixedPoint(double value) {
        return (int) ((65536.0 * value) + 0.5d);
    }

    private void initTables() {
        this.crToRedTable = new int[256];
        this.cbToBlueTable = new int[256];
        this.crToGreenTable = new int[256];
        this.cbToGreenTable = new int[256];
        int value = -128;
        for (int i = 0; i < 255; i += 1) {
            this.crToRedTable[i] = PixelMath.rightShift(((toFixedPoint(1.402) * value) + 32768), 16);
            this.cbToBlueTable[i] = PixelMath.rightShift(((toFixedPoint(1.772) * value) + 32768), 16);
            this.crToGreenTable[i] = -toFixedPoint(0.71414) * value;
            this.cbToGreenTable[i] = (-toFixedPoint(0.34414) * value) + 32768;
            value += 1;
        }
    }

    /**
     * palette and alpha go to IndexedPixelConverter, and convertToIndexed then reaches the palette
     * through super.palette.
     */
    public YCbCrToIndexedConverter(int bounds_x, int bounds_y, int bounds_width, PixelFormat source, ColorModelManagedData dstColorModelFactory, PixelFormat destination, int options, ColorPalette palette, int alpha) {
        super(bounds_x, bounds_y, bounds_width, source, dstColorModelFactory.getColorModel(), destination, options, palette, alpha);
        initTables();
    }
}
