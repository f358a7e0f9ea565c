/*
 * Converts four-byte pixels into one gray byte each. Each source byte is inverted to a fraction (1
 * - b/255). The first three fractions are each combined with the fourth to form three intermediate
 * values in 0..255, and those are weighted into a single luminance byte, as in the three-channel
 * gray conversion.
 */
package com.belvovio.watermark.internal.c.a.s.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class CmykToGrayConverter extends PixelFormatConverter {
    public CmykToGrayConverter(int width, int height, int sourceLineSize, PixelFormat sourceFormat, ColorModel2 model, PixelFormat destinationFormat, int destinationLineSize) {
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
                // A stored 255 becomes 0.0 and a stored 0 becomes 1.0.
                double var_C = 1.0d - (((double) (source[sourceIndex2] & 255)) / 255.0d);
                int sourceIndex3 = sourceIndex2 + 1;
                double var_M = 1.0d - (((double) (source[sourceIndex3] & 255)) / 255.0d);
                int sourceIndex4 = sourceIndex3 + 1;
                double var_Y = 1.0d - (((double) (source[sourceIndex4] & 255)) / 255.0d);
                double var_K = 1.0d - (((double) (source[sourceIndex4 + 1] & 255)) / 255.0d);
                // Because each value was inverted, this works out to c*k/255 on the raw bytes. For
                // example, first byte 128 with fourth byte 255 gives 128. The clamp keeps the
                // result within 0..255.
                double R_value = MathUtils.maxDouble(0.0d, MathUtils.minDouble(255.0d, 255.0d * (1.0d - var_C) * (1.0d - var_K)));
                double G_value = MathUtils.maxDouble(0.0d, MathUtils.minDouble(255.0d, 255.0d * (1.0d - var_M) * (1.0d - var_K)));
                double B_value = MathUtils.maxDouble(0.0d, MathUtils.minDouble(255.0d, 255.0d * (1.0d - var_Y) * (1.0d - var_K)));
                destinationData[destIndex] = (byte) ((int) ((0.2126d * R_value) + (0.7152d * G_value) + (0.0722d * B_value)));
                i++;
                destIndex++;
                // sourceIndex4 points at the third byte, so adding 2 steps past the fourth byte to
                // the next pixel.
                sourceIndex2 = sourceIndex4 + 2;
            }
            currentYIndex++;
        }
    }
}
