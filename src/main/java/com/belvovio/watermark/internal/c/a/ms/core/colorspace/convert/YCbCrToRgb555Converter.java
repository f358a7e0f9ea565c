/*
 * Converts rows of three-byte Y, Cb, Cr samples into 16-bit 5-5-5 RGB pixels stored low byte
 * first. Red, green and blue are first found through fixed-point chroma tables and the instance's
 * SampleRangeTable. Each 8-bit channel is then scaled to 0..31, and the three fields are packed
 * into two output bytes.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.ColorModelManagedData;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color.SampleRangeTable;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color.decoder.SampleRangeTableFactory;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color.util.PixelMath;

public class YCbCrToRgb555Converter extends PixelConverter {
    private final SampleRangeTable sampleRange = SampleRangeTableFactory.create();
    private int[] cbToBlueTable;
    private int[] cbToGreenTable;
    private int[] crToGreenTable;
    /**
     * Each table is indexed by the raw chroma byte, and entry i stands for the signed value i -
     * 128.
     */
    private int[] crToRedTable;

    /**
     * Rounds value * 65536 to the nearest integer, so 1.402 becomes 91881.
     */
    private static int toFixedPoint(double value) {
        return (int) ((65536.0 * value) + 0.5d);
    }

    private void initTables() {
        this.crToRedTable = new int[256];
        this.cbToBlueTable = new int[256];
        this.crToGreenTable = new int[256];
        this.cbToGreenTable = new int[256];
        int value = -128;
        for (int i = 0; i <= 255; i += 1) {
            // Example: Cr 255 gives 91881*127 + 32768 = 11701655, which shifts right by 16 to a
            // red offset of 178; Cr 128 gives 0.
            this.crToRedTable[i] = PixelMath.rightShift(((toFixedPoint(1.402) * value) + 32768), 16);
            this.cbToBlueTable[i] = PixelMath.rightShift(((toFixedPoint(1.772) * value) + 32768), 16);
            this.crToGreenTable[i] = -toFixedPoint(0.71414) * value;
            // The green parts are kept unshifted, with the rounding half only in the Cb table, so
            // that convert sums them and shifts once.
            this.cbToGreenTable[i] = (-toFixedPoint(0.34414) * value) + 32768;
            value += 1;
        }
    }

    public YCbCrToRgb555Converter(int bounds_x, int bounds_y, int bounds_width, PixelFormat source, ColorModelManagedData dstColorModelFactory, PixelFormat destination, int options) {
        super(bounds_x, bounds_y, bounds_width, source, dstColorModelFactory.getColorModel(), destination, options);
        initTables();
    }

    @Override
    protected void convert(byte[] data, int offset, int bitStart, int samplesCount, int linesCount, byte[] outputData, int outputOffset, int destinationBytesPerLine) {
        int sampleRangeLimitOffset = this.sampleRange.getSampleRangeLimitOffset();
        byte[] table = this.sampleRange.getTable();
        for (int i = 0; i < linesCount; i++) {
            // Source lines are LineSize bytes apart and output lines destinationBytesPerLine
            // apart. Three bytes are read and two written per sample.
            int lineStart = offset + (LineSize * i);
            int outIndex = (i * destinationBytesPerLine) + outputOffset;
            int index = lineStart;
            for (int j = 0; j < samplesCount; j++) {
                short y = (short) (data[index++] & 0xff);
                short cb = (short) (data[index++] & 0xff);
                short cr = (short) (data[index++] & 0xff);
                // b is red, b2 is green and b3 is blue, each read from the range table at luma
                // plus its chroma offset.
                byte b = table[(sampleRangeLimitOffset + y) + this.crToRedTable[cr]];
                byte b2 = table[(sampleRangeLimitOffset + y) + PixelMath.rightShift((this.cbToGreenTable[cb] + this.crToGreenTable[cr]), 16)];
                byte b3 = table[(sampleRangeLimitOffset + y) + this.cbToBlueTable[cb]];
                // Scale each 8-bit channel down to 5 bits (255 / 31).
                double blueScaled = (b3 & 0xff) / 8.225806451612904d;
                // Adding 0.5 before the int cast rounds to nearest: 255 gives 31.5 and so 31,
                // while 128 gives 15.56 + 0.5 and so 16. The mask with 31 keeps the field to five
                // bits.
                int blue = 31 & ((int) (blueScaled + 0.5d));
                double greenScaled = (b2 & 0xff) / 8.225806451612904d;
                int green = 31 & ((int) (greenScaled + 0.5d));
                double redScaled = (b & 0xff) / 8.225806451612904d;
                // Blue fills bits 0-4, green bits 5-9 and red bits 10-14, and bit 15 stays zero.
                // Example: red 255, green 128 and blue 0 give 31<<10 | 16<<5 = 32256, which is
                // 0x7E00.
                int pixel = blue | ((green << 5) | ((31 & ((int) (redScaled + 0.5d))) << 10));
                // The low byte is written first and the high byte second, so 0x7E00 becomes 0x00
                // followed by 0x7E.
                outputData[outIndex++] = (byte) (pixel & 0xff);
                outputData[outIndex++] = (byte) ((pixel & 65280) >> 8);
            }
        }
    }
}
