/*
 * Converts four-byte source samples into three-byte Y, Cb, Cr samples using integer arithmetic.
 * The constructor fills a per-instance table of coefficient-times-value products. For each output
 * channel, convert sums three entries, shifts the 16.16 result down and stores the integer part.
 * Only the first three bytes of each source sample are read.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.ColorModelManagedData;

public class RgbToYCbCrConverter extends PixelConverter {
    // Fixed-point (16.16) coefficient terms, 256 entries per term: Y (0-767), Cb (768-1279), Cr (1280-2047).
    private final int[] lookupTable = new int[2048];

    /**
     * Scales a coefficient by 65536 and rounds it to the nearest integer, so 0.299 becomes 19595.
     */
    private static int toFixedPoint(double value) {
        return (int) ((65536.0 * value) + 0.5d);
    }

    public RgbToYCbCrConverter(int bounds_x, int bounds_y, int bounds_width, PixelFormat source, ColorModelManagedData dstColorModelFactory, PixelFormat destination, int options) {
        super(bounds_x, bounds_y, bounds_width, source, dstColorModelFactory.getColorModel(), destination, options);
        // The luma coefficients become 19595, 38470 and 7471, which sum to exactly 65536. White
        // (255, 255, 255) therefore gives 255*65536 + 32768, and >>16 yields 255. The 32768 in the
        // third term is the rounding half, added once per sum.
        for (int i = 0; i <= 255; i++) {
            this.lookupTable[i + 0] = toFixedPoint(0.299) * i;
            this.lookupTable[i + 256] = toFixedPoint(0.587) * i;
            this.lookupTable[i + 512] = (toFixedPoint(0.114) * i) + 32768;
            this.lookupTable[i + 768] = (-toFixedPoint(0.16874) * i);
            this.lookupTable[i + 1024] = (-toFixedPoint(0.33126) * i);
            // This block is shared: it supplies Cb's third term and Cr's first term. 8388608 is
            // 128 << 16. For gray input the other coefficients (11059 and 21709 for Cb, 27439 and
            // 5329 for Cr) cancel this block's 32768, so the sum shifts down to 128.
            this.lookupTable[i + 1280] = (toFixedPoint(0.5) * i) + 8388608 + 32768 - 1;
            this.lookupTable[i + 1536] = (-toFixedPoint(0.41869) * i);
            this.lookupTable[i + 1792] = (-toFixedPoint(0.08131) * i);
        }
    }

    @Override
    protected void convert(byte[] data, int offset, int bitStart, int samplesCount, int linesCount, byte[] outputData, int outputOffset, int destinationBytesPerLine) {
        for (int line = 0; line < linesCount; line++) {
            int lineStart = offset + (LineSize * line);
            int outIndex = (line * destinationBytesPerLine) + outputOffset;
            int index = lineStart;
            for (int i = 0; i < samplesCount; i++) {
                byte b = data[index++];
                byte b2 = data[index++];
                byte b3 = data[index++];
                // Skips the fourth byte of each source sample.
                index++;
                int luma = this.lookupTable[(b & 0xff) + 0] + this.lookupTable[(b2 & 0xff) + 256] + this.lookupTable[(b3 & 0xff) + 512];
                outputData[outIndex++] = (byte) (luma >> 16);
                int blueDiff = this.lookupTable[(b & 0xff) + 768] + this.lookupTable[(b2 & 0xff) + 1024] + this.lookupTable[(b3 & 0xff) + 1280];
                outputData[outIndex++] = (byte) (blueDiff >> 16);
                int redDiff = this.lookupTable[(b & 0xff) + 1280] + this.lookupTable[(b2 & 0xff) + 1536] + this.lookupTable[(b3 & 0xff) + 1792];
                outputData[outIndex++] = (byte) (redDiff >> 16);
            }
        }
    }
}
