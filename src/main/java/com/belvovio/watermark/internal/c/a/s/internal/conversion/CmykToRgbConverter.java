/*
 * Converts three-byte pixels into four-byte pixels. Each source byte is inverted to a fraction (1
 * - b/255), and the fourth value K is the smallest of the three fractions. The other three outputs
 * are (v - K)/(1 - K), scaled to 0..255 and clamped. The first output byte comes from the third
 * source byte and the third output byte from the first.
 */
package com.belvovio.watermark.internal.c.a.s.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class CmykToRgbConverter extends PixelFormatConverter {
    public CmykToRgbConverter(int width, int height, int sourceLineSize, PixelFormat sourceFormat, ColorModel2 model, PixelFormat destinationFormat, int destinationLineSize) {
        super(width, height, sourceLineSize, sourceFormat, model.copy(), destinationFormat, destinationLineSize);
    }

    @Override
    protected void convertRows(byte[] source, int sourceStartIndex, int x, int width, int height, byte[] destinationData, int destinationStartIndex, int stride) {
        int currentYIndex = 0;
        while (currentYIndex < height) {
            int sourceIndex = sourceStartIndex + (this.sourceLineSize * currentYIndex);
            int destIndex = destinationStartIndex + (currentYIndex * stride);
            int i = 0;
            int sourceIndex2 = sourceIndex;
            while (i < width) {
                double var_C = 1.0d - (((double) (source[sourceIndex2] & 255)) / 255.0d);
                int sourceIndex3 = sourceIndex2 + 1;
                double var_M = 1.0d - (((double) (source[sourceIndex3] & 255)) / 255.0d);
                int sourceIndex4 = sourceIndex3 + 1;
                double var_Y = 1.0d - (((double) (source[sourceIndex4] & 255)) / 255.0d);
                // Capping at 1.0 keeps K within 0..1. For source bytes (0, 255, 255) the fractions
                // are 1, 0 and 0, so K is 0.
                double var_K = MathUtils.minDouble(MathUtils.minDouble(MathUtils.minDouble(1.0d, var_Y), var_M), var_C);
                double var_B = 0.0d;
                double var_G = 0.0d;
                double var_R = 0.0d;
                // When K is within 0.001 of 1, dividing by 1 - K would explode, so the three
                // channels stay 0. Only the fourth byte then carries the result, which is 255 when
                // K is exactly 1.
                if (MathUtils.abs(var_K - 1.0d) >= 0.001d) {
                    var_R = (var_Y - var_K) / (1.0d - var_K);
                    var_G = (var_M - var_K) / (1.0d - var_K);
                    var_B = (var_C - var_K) / (1.0d - var_K);
                }
                destinationData[destIndex] = (byte) ((int) MathUtils.maxDouble(0.0d, MathUtils.minDouble(255.0d, 255.0d * var_R)));
                destinationData[destIndex + 1] = (byte) ((int) MathUtils.maxDouble(0.0d, MathUtils.minDouble(255.0d, 255.0d * var_G)));
                destinationData[destIndex + 2] = (byte) ((int) MathUtils.maxDouble(0.0d, MathUtils.minDouble(255.0d, 255.0d * var_B)));
                // Continuing the (0, 255, 255) example, the four output bytes are 0, 0, 255 and 0.
                destinationData[destIndex + 3] = (byte) ((int) MathUtils.maxDouble(0.0d, MathUtils.minDouble(255.0d, 255.0d * var_K)));
                destIndex += 4;
                i++;
                // The source moves 3 bytes per pixel while the destination moves 4.
                sourceIndex2 = sourceIndex4 + 1;
            }
            currentYIndex++;
        }
    }
}
