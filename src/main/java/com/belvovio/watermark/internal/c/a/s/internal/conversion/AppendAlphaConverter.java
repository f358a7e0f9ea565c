/*
 * Expands three-byte pixels to four-byte pixels row by row. Each source triple is copied in the
 * same order and a fourth byte of 0xFF is written after it. Source rows are located through the
 * inherited sourceLineSize and destination rows through the given stride, so row padding on either
 * side is skipped.
 */
package com.belvovio.watermark.internal.c.a.s.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;

public class AppendAlphaConverter extends PixelFormatConverter {
    public AppendAlphaConverter(int width, int height, int sourceLineSize, PixelFormat sourceFormat, ColorModel2 model, PixelFormat destinationFormat, int destinationLineSize) {
        super(width, height, sourceLineSize, sourceFormat, model.copy(), destinationFormat, destinationLineSize);
    }

    @Override
    protected void convertRows(byte[] source, int sourceStartIndex, int x, int width, int height, byte[] destinationData, int destinationStartIndex, int stride) {
        for (int currentYIndex = 0; currentYIndex < height; currentYIndex++) {
            int sourceIndex = (currentYIndex * this.sourceLineSize) + sourceStartIndex;
            int destIndex = destinationStartIndex + (currentYIndex * stride);
            for (int i = 0; i < width; i++) {
                byte b = source[sourceIndex];
                sourceIndex++;
                byte g = source[sourceIndex];
                sourceIndex++;
                byte r = source[sourceIndex];
                sourceIndex++;
                destinationData[destIndex] = b;
                int destIndex2 = destIndex + 1;
                destinationData[destIndex2] = g;
                int destIndex3 = destIndex2 + 1;
                destinationData[destIndex3] = r;
                // As a byte, -1 is 0xFF. The destination moves 4 bytes for every 3 source bytes,
                // so a row of width 2 reads 6 bytes and writes 8.
                destinationData[destIndex3 + 1] = -1;
                destIndex = destIndex3 + 2;
            }
        }
    }
}
