/*
 * Expands three-byte B,G,R pixels into four-byte R,G,B,A pixels, row by row. The constructor
 * forwards its arguments and the factory-built color model to PixelConverter, and convert swaps
 * the outer channels and appends alpha.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

public class BgrToRgbaConverter extends PixelConverter {
    public BgrToRgbaConverter(int imageWidth, int imageHeight, int bitsPerPixel, PixelFormat source, ColorModelFactory factory, PixelFormat output, int outputStride) {
        super(imageWidth, imageHeight, bitsPerPixel, source, factory.createColorModel(), output, outputStride);
    }

    @Override
    protected void convert(byte[] input, int scanline, int iBytesPerLine, int imageWidth, int imageHeight, byte[] output, int oLineIndex, int oBytesPerLine) {
        int iIndex, oIndex;

        byte b, g, r;
        for (int line = 0; line < imageHeight; line++) {
            iIndex = scanline + (line * this.LineSize);
            // Each input pixel advances iIndex by 3 and each output pixel advances oIndex by 4, so
            // an output row needs at least 4 * imageWidth bytes past oLineIndex.
            oIndex = (line * oBytesPerLine) + oLineIndex;

            for (int i = 0; i < imageWidth; i++) {

                b = input[iIndex++];
                g = input[iIndex++];
                r = input[iIndex++];

                output[oIndex++] = r;
                output[oIndex++] = g;
                output[oIndex++] = b;
                // Alpha is written as 255 for every pixel, since the source has no alpha byte to
                // copy.
                output[oIndex++] = (byte) 255;

            }
        }
    }
}
