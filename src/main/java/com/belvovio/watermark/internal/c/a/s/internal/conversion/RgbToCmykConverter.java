/*
 * Writes four destination bytes per pixel from values normalized to 0..1. The fourth value K is
 * the smallest of the three inputs, capped at 1. The other three are (v - K)/(1 - K). Each output
 * is scaled by 255, clamped to 0..255 and truncated to a byte.
 */
package com.belvovio.watermark.internal.c.a.s.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class RgbToCmykConverter extends PixelFormatConverter {
    public RgbToCmykConverter(int width, int height, int sourceLineSize, PixelFormat sourceFormat, ColorModel2 model, PixelFormat destinationFormat, int destinationLineSize) {
        super(width, height, sourceLineSize, sourceFormat, model.copy(), destinationFormat, destinationLineSize);
    }

    @Override
    protected void convertRows(byte[] source, int sourceStartIndex, int x, int width, int height, byte[] destinationData, int destinationStartIndex, int stride) {
        for (int currentYIndex = 0; currentYIndex < height; currentYIndex++) {
            int sourceIndex = sourceStartIndex + (this.sourceLineSize * currentYIndex);
            int destIndex = destinationStartIndex + (currentYIndex * stride);
            for (int i = 0; i < width; i++) {
                // Masking with 255 keeps the byte unsigned before it is divided by 255.
                double var_R = ((double) (source[sourceIndex + i] & 255)) / 255.0d;
                double var_G = ((double) (source[sourceIndex + i] & 255)) / 255.0d;
                double var_B = ((double) (source[sourceIndex + i] & 255)) / 255.0d;
                double var_K = MathUtils.minDouble(MathUtils.minDouble(MathUtils.minDouble(1.0d, var_G), var_B), var_R);
                double var_C = 0.0d;
                double var_M = 0.0d;
                double var_Y = 0.0d;
                // When K is within 0.001 of 1, the division by 1 - K is skipped and the three
                // channels stay 0. If every input is 255, all fractions are 1, so the output is 0,
                // 0, 0, 255.
                if (MathUtils.abs(var_K - 1.0d) >= 0.001d) {
                    var_C = (var_G - var_K) / (1.0d - var_K);
                    var_M = (var_B - var_K) / (1.0d - var_K);
                    var_Y = (var_R - var_K) / (1.0d - var_K);
                }
                // The clamp guards against rounding drift outside 0..255, and the cast truncates:
                // a fraction of 0.5 gives 127.5, stored as 127.
                destinationData[destIndex] = (byte) ((int) MathUtils.maxDouble(0.0d, MathUtils.minDouble(255.0d, 255.0d * var_C)));
                destinationData[destIndex + 1] = (byte) ((int) MathUtils.maxDouble(0.0d, MathUtils.minDouble(255.0d, 255.0d * var_M)));
                destinationData[destIndex + 2] = (byte) ((int) MathUtils.maxDouble(0.0d, MathUtils.minDouble(255.0d, 255.0d * var_Y)));
                destinationData[destIndex + 3] = (byte) ((int) MathUtils.maxDouble(0.0d, MathUtils.minDouble(255.0d, 255.0d * var_K)));
                // Each pixel takes exactly four destination bytes, laid out from the row start
                // given by stride.
                destIndex += 4;
            }
        }
    }
}
