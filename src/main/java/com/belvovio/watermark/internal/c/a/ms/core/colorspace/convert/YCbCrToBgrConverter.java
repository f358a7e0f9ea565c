/*
 * Converts packed three-byte Y, Cb, Cr samples into three-byte blue, green, red samples.
 * initTables, run once from the constructor, precomputes per-chroma offsets in 13-bit fixed point.
 * convert adds each offset to the luma value and reads the output byte from the SampleRangeTable
 * created with the instance.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.ColorModelManagedData;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color.SampleRangeTable;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color.decoder.SampleRangeTableFactory;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color.util.PixelMath;

public class YCbCrToBgrConverter extends PixelConverter {
    private final SampleRangeTable sampleRange = SampleRangeTableFactory.create();
    /**
     * Each table is indexed by the raw chroma byte 0..255, and entry i stands for the signed value
     * i - 128.
     */
    private int[] cbToBlueTable;
    private int[] cbToGreenTable;
    private int[] crToGreenTable;
    private int[] crToRedTable;

    /**
     * Scales by 8192 (13 fractional bits) with rounding, so 1.402 becomes 11485.
     */
    private static int toFixedPoint(double value) {
        return (int) ((8192.0 * value) + 0.5d);
    }

    private void initTables() {
        this.crToRedTable = new int[256];
        this.cbToBlueTable = new int[256];
        this.crToGreenTable = new int[256];
        this.cbToGreenTable = new int[256];
        int value = -128;
        for (int i = 0; i <= 255; i += 1) {
            // The red and blue tables hold finished integer offsets, with 4096, half of 8192,
            // added before the shift to round. Example: Cr 255 (value 127) gives 11485*127 + 4096
            // = 1462691, which shifts right by 13 to 178.
            this.crToRedTable[i] = PixelMath.rightShift(((toFixedPoint(1.402) * value) + 4096), 13);
            this.cbToBlueTable[i] = PixelMath.rightShift(((toFixedPoint(1.772) * value) + 4096), 13);
            // The two green terms stay unshifted, and only the Cb table carries the 4096 half, so
            // convert adds them and then rounds and shifts once.
            this.crToGreenTable[i] = -toFixedPoint(0.71414) * value;
            this.cbToGreenTable[i] = (-toFixedPoint(0.34414) * value) + 4096;
            value += 1;
        }
    }

    public YCbCrToBgrConverter(int bounds_x, int bounds_y, int bounds_width, PixelFormat source, ColorModelManagedData dstColorModelFactory, PixelFormat destination, int options) {
        super(bounds_x, bounds_y, bounds_width, source, dstColorModelFactory.getColorModel(), destination, options);
        initTables();
    }

    @Override
    protected void convert(byte[] data, int offset, int bitStart, int samplesCount, int linesCount, byte[] outputData, int outputOffset, int destinationBytesPerLine) {
        int sampleRangeLimitOffset = this.sampleRange.getSampleRangeLimitOffset();
        byte[] table = this.sampleRange.getTable();
        int index = 0;
        int i = 0;
        // Walks data from index 0 to its end in steps of three and writes outputData from index 0
        // in step. offset, the line arguments and outputOffset are not used, and data.length needs
        // to be a multiple of three so that i + 2 stays in bounds.
        while (i < data.length) {
            short y = (short) (data[i] & 0xff);
            short cb = (short) (data[i + 1] & 0xff);
            short cr = (short) (data[i + 2] & 0xff);
            // Blue is written first, then green, then red. Each index is luma plus the chroma
            // offset, moved by the table's limit offset. With Cb and Cr both 128 every offset is
            // 0, so all three channels read the same entry for y.
            outputData[index] = table[(sampleRangeLimitOffset + y) + this.cbToBlueTable[cb]];
            outputData[index + 1] = table[(sampleRangeLimitOffset + y) + PixelMath.rightShift((this.cbToGreenTable[cb] + this.crToGreenTable[cr]), 13)];
            outputData[index + 2] = table[(sampleRangeLimitOffset + y) + this.crToRedTable[cr]];
            index += 3;
            i += 3;
        }
    }
}
