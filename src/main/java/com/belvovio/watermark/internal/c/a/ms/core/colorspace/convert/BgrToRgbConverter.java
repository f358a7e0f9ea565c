/*
 * Reorders each three-byte pixel from B,G,R to R,G,B, copying row by row from an input buffer into
 * an output buffer. The constructor only forwards its arguments and the factory-built color model
 * to PixelConverter, and convert does the per-pixel work.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

public class BgrToRgbConverter extends PixelConverter {
    public BgrToRgbConverter(int imageWidth, int imageHeight, int bitsPerPixel, PixelFormat source, ColorModelFactory factory, PixelFormat output, int outputStride) {
        super(imageWidth, imageHeight, bitsPerPixel, source, factory.createColorModel(), output, outputStride);
    }

    @Override
    protected void convert(byte[] input, int scanline, int iBytesPerLine, int imageWidth, int imageHeight, byte[] output, int oLineIndex, int oBytesPerLine) {
        int iIndex, oIndex;

        byte b, g, r;
        for (int line = 0; line < imageHeight; line++) {
            // Input rows are stepped by the inherited LineSize, not by iBytesPerLine, starting at
            // the scanline offset.
            iIndex = scanline + (line * this.LineSize);
            oIndex = (line * oBytesPerLine) + oLineIndex;

            for (int i = 0; i < imageWidth; i++) {
                b = input[iIndex++];
                g = input[iIndex++];
                r = input[iIndex++];

                output[oIndex++] = r;
                output[oIndex++] = g;
                output[oIndex++] = b;
            }
        }
    }
}
