/*
 * Converts packed three-byte Y, Cb, Cr samples into three-byte red, green, blue samples, in that
 * order. Chroma offsets come from four tables that initTables fills once in 16-bit fixed point.
 * Each channel byte is read from the SampleRangeTable at the luma value plus its offset.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.ColorModelManagedData;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color.SampleRangeTable;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color.decoder.SampleRangeTableFactory;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color.util.PixelMath;

public class YCbCrToRgbConverter2 extends PixelConverter {
    private final SampleRangeTable sampleRange = SampleRangeTableFactory.create();
    /**
     * Each table is indexed by the raw chroma byte, and entry i stands for the signed value i -
     * 128.
     */
    private int[] cbToBlueTable;
    private int[] cbToGreenTable;
    private int[] crToGreenTable;
    private int[] crToRedTable;

    /**
     * Rounds value * 65536, so 1.772 becomes 116130.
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
            // Red and blue entries are final offsets, rounded with 32768 before the 16-bit shift.
            // Example: Cr 255 gives 91881*127 + 32768 = 11701655, which becomes 178.
            this.crToRedTable[i] = PixelMath.rightShift(((toFixedPoint(1.402) * value) + 32768), 16);
            this.cbToBlueTable[i] = PixelMath.rightShift(((toFixedPoint(1.772) * value) + 32768), 16);
            // The green parts stay unshifted, with 32768 only in the Cb table, so convert adds
            // both and rounds once.
            this.crToGreenTable[i] = -toFixedPoint(0.71414) * value;
            this.cbToGreenTable[i] = (-toFixedPoint(0.34414) * value) + 32768;
            value += 1;
        }
    }

    public YCbCrToRgbConverter2(int bounds_x, int bounds_y, int bounds_width, PixelFormat source, ColorModelManagedData dstColorModelFactory, PixelFormat destination, int options) {
        super(bounds_x, bounds_y, bounds_width, source, dstColorModelFactory.getColorModel(), destination, options);
        initTables();
    }

    @Override
    protected void convert(byte[] data, int offset, int bitStart, int samplesCount, int linesCount, byte[] outputData, int outputOffset, int destinationBytesPerLine) {
        int sampleRangeLimitOffset = this.sampleRange.getSampleRangeLimitOffset();
        byte[] table = this.sampleRange.getTable();
        int index = 0;
        int i = 0;
        // Walks all of data from index 0 in steps of three and writes outputData from index 0.
        // offset, the line arguments and outputOffset are not used, and data.length needs to be a
        // multiple of three for i + 2 to stay in bounds.
        while (i < data.length) {
            short y = (short) (data[i] & 0xff);
            short cb = (short) (data[i + 1] & 0xff);
            short cr = (short) (data[i + 2] & 0xff);
            // Red is written first here, the reverse of YCbCrToBgrConverter. For gray input (Cb =
            // Cr = 128) every offset is 0, so all three bytes read the entry for y.
            outputData[index] = table[(sampleRangeLimitOffset + y) + this.crToRedTable[cr]];
            outputData[index + 1] = table[(sampleRangeLimitOffset + y) + PixelMath.rightShift((this.cbToGreenTable[cb] + this.crToGreenTable[cr]), 16)];
            outputData[index + 2] = table[(sampleRangeLimitOffset + y) + this.cbToBlueTable[cb]];
            index += 3;
            i += 3;
        }
    }
}
