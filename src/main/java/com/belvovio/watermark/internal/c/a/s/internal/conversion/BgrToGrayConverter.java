/*
 * Reduces three-byte pixels to one gray byte each, row by row. The third byte read is weighted
 * 0.2126, the second 0.7152 and the first 0.0722. Source and destination rows are reached through
 * sourceLineSize and stride, so each side can have its own padding.
 */
package com.belvovio.watermark.internal.c.a.s.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;

public class BgrToGrayConverter extends PixelFormatConverter {
    public BgrToGrayConverter(int width, int height, int sourceLineSize, PixelFormat sourceFormat, ColorModel2 model, PixelFormat destinationFormat, int destinationLineSize) {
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
                // Masking with 255 turns the signed byte into a 0..255 value before it is
                // weighted.
                int foo1 = source[sourceIndex2] & 255;
                int sourceIndex3 = sourceIndex2 + 1;
                int foo2 = source[sourceIndex3] & 255;
                int sourceIndex4 = sourceIndex3 + 1;
                int foo3 = source[sourceIndex4] & 255;
                // The weights sum to 1, so the result stays within 0..255 and the cast truncates
                // it. For example, third byte 255 with the other two at 0 gives 54.213, which is
                // stored as 54.
                destinationData[destIndex] = (byte) ((int) ((0.2126d * ((double) foo3)) + (0.7152d * ((double) foo2)) + (0.0722d * ((double) foo1))));
                i++;
                sourceIndex2 = sourceIndex4 + 1;
                destIndex++;
            }
            currentYIndex++;
        }
    }
}
