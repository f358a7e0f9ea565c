/*
 * Converts rows of packed three-byte Y, Cb, Cr samples into four-byte blue, green, red, alpha
 * samples. The constructor builds four chroma tables in 16-bit fixed point. convert walks each
 * line, using LineSize for the source stride and destinationBytesPerLine for the output, and looks
 * each channel up in the instance's SampleRangeTable.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.ColorModelManagedData;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color.SampleRangeTable;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color.decoder.SampleRangeTableFactory;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.codec.color.util.PixelMath;

public class YCbCrToBgraConverter extends PixelConverter {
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
     * Rounds value * 65536, so 1.402 becomes 91881.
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
            // Red and blue entries are final integer offsets, rounded by adding 32768, half of
            // 65536, before the shift. Example: Cr 255 gives 91881*127 + 32768 = 11701655, which
            // shifts by 16 to 178.
            this.crToRedTable[i] = PixelMath.rightShift(((toFixedPoint(1.402) * value) + 32768), 16);
            this.cbToBlueTable[i] = PixelMath.rightShift(((toFixedPoint(1.772) * value) + 32768), 16);
            // Green entries stay unshifted so that convert can add the Cb and Cr parts and round
            // once; only the Cb table carries the 32768.
            this.crToGreenTable[i] = -toFixedPoint(0.71414) * value;
            this.cbToGreenTable[i] = (-toFixedPoint(0.34414) * value) + 32768;
            value += 1;
        }
    }

    public YCbCrToBgraConverter(int bounds_x, int bounds_y, int bounds_width, PixelFormat source, ColorModelManagedData dstColorModelFactory, PixelFormat destination, int options) {
        super(bounds_x, bounds_y, bounds_width, source, dstColorModelFactory.getColorModel(), destination, options);
        initTables();
    }

    @Override
    protected void convert(byte[] data, int offset, int bitStart, int samplesCount, int linesCount, byte[] outputData, int outputOffset, int destinationBytesPerLine) {
        int sampleRangeLimitOffset = this.sampleRange.getSampleRangeLimitOffset();
        byte[] table = this.sampleRange.getTable();
        for (int i = 0; i < linesCount; i++) {
            // Source lines start LineSize bytes apart from offset, and output lines start
            // destinationBytesPerLine bytes apart from outputOffset. Three bytes are read and four
            // written per sample.
            int lineStart = offset + (LineSize * i);
            int outIndex = (i * destinationBytesPerLine) + outputOffset;
            int index = lineStart;
            for (int j = 0; j < samplesCount; j++) {
                byte b = data[index++];
                byte b2 = data[index++];
                byte b3 = data[index++];
                // With Cb and Cr both 128 every offset is 0, so blue, green and red all read the
                // table entry for the luma byte.
                outputData[outIndex++] = table[(sampleRangeLimitOffset + (b & 0xff)) + this.cbToBlueTable[b2 & 0xff]];
                outputData[outIndex++] = table[(sampleRangeLimitOffset + (b & 0xff)) + PixelMath.rightShift((this.cbToGreenTable[b2 & 0xff] + this.crToGreenTable[b3 & 0xff]), 16)];
                outputData[outIndex++] = table[(sampleRangeLimitOffset + (b & 0xff)) + this.crToRedTable[b3 & 0xff]];
                // -1 is 0xFF, a fully opaque alpha.
                outputData[outIndex++] = -1;
            }
        }
    }
}
