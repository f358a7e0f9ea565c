/*
 * Converts three-byte pixels to three output bytes using only integer arithmetic. The constructor
 * precomputes, for each byte value 0..255, its product with each conversion coefficient in 16.16
 * fixed point. convertRows sums three table entries per output byte and shifts right by 16.
 * Rounding and offset terms are folded into the tables, so no per-pixel multiplication or floating
 * point is needed.
 */
package com.belvovio.watermark.internal.c.a.s.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;

public class RgbToYCbCrConverter extends PixelFormatConverter {
    // Eight 256-entry fixed-point (16.16) coefficient tables.
    private final int[] coefficients = new int[(256 * 8)];

    public RgbToYCbCrConverter(int width, int height, int sourceLineSize, PixelFormat sourceFormat, ColorModel2 model, PixelFormat destinationFormat, int destinationLineSize) {
        super(width, height, sourceLineSize, sourceFormat, model.copy(), destinationFormat, destinationLineSize);
        for (int i = 0; i <= 255; i++) {
            // Each 256-entry block stores i times one coefficient. The blocks start at 0, 256,
            // 512, 768, 1024, 1280, 1536 and 1792.
            this.coefficients[i + 0] = toFixedPoint(0.299d) * i;
            this.coefficients[i + 256] = toFixedPoint(0.587d) * i;
            // 32768 is 0.5 in 16.16, so the first output is rounded, not truncated, by the later
            // shift.
            this.coefficients[i + 512] = (toFixedPoint(0.114d) * i) + 32768;
            this.coefficients[i + 768] = (-toFixedPoint(0.16874d)) * i;
            this.coefficients[i + 1024] = (-toFixedPoint(0.33126d)) * i;
            // 8388608 is 128 << 16, so this block adds an offset of 128 along with a rounding
            // term. The block serves both the second and third outputs. A byte value of 0 here
            // with zero contributions elsewhere yields 128.
            this.coefficients[i + 1280] = (toFixedPoint(0.5d) * i) + 8388608 + 32768 + -1;
            this.coefficients[i + 1536] = (-toFixedPoint(0.41869d)) * i;
            this.coefficients[i + 1792] = (-toFixedPoint(0.08131d)) * i;
        }
    }

    @Override
    protected void convertRows(byte[] source, int sourceStartIndex, int x, int width, int height, byte[] destinationData, int destinationStartIndex, int stride) {
        for (int currentYIndex = 0; currentYIndex < height; currentYIndex++) {
            int sourceIndex = (currentYIndex * this.sourceLineSize) + sourceStartIndex;
            int destIndex = destinationStartIndex + (currentYIndex * stride);
            int i = 0;
            int sourceIndex2 = sourceIndex;
            while (i < width) {
                int foo1 = source[sourceIndex2] & 255;
                int sourceIndex3 = sourceIndex2 + 1;
                int foo2 = source[sourceIndex3] & 255;
                int sourceIndex4 = sourceIndex3 + 1;
                int foo3 = source[sourceIndex4] & 255;
                // For input (255, 255, 255), the entries are 19595*255 + 38470*255 + 7471*255 +
                // 32768 = 16744448. Shifted right by 16, that gives 255.
                destinationData[destIndex] = (byte) ((this.coefficients[foo1 + 0] + this.coefficients[foo2 + 256] + this.coefficients[foo3 + 512]) >> 16);
                int destIndex2 = destIndex + 1;
                destinationData[destIndex2] = (byte) ((this.coefficients[foo1 + 768] + this.coefficients[foo2 + 1024] + this.coefficients[foo3 + 1280]) >> 16);
                int destIndex3 = destIndex2 + 1;
                // The third output reuses the 1280 block, this time for the first byte.
                destinationData[destIndex3] = (byte) ((this.coefficients[foo1 + 1280] + this.coefficients[foo2 + 1536] + this.coefficients[foo3 + 1792]) >> 16);
                destIndex = destIndex3 + 1;
                i++;
                sourceIndex2 = sourceIndex4 + 1;
            }
        }
    }

    /**
     * Adds 0.5 before truncating so the value rounds to nearest: 0.5 becomes 32768 and 0.299
     * becomes 19595.
     */
    private static int toFixedPoint(double value) {
        return (int) ((65536.0d * value) + 0.5d);
    }
}
