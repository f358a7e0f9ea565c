/*
 * Reduces four-byte B,G,R,A pixels to one luminance byte each, weighting red, green and blue by
 * 0.2126, 0.7152 and 0.0722 and discarding alpha.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

public class GrayscaleConverter extends PixelConverter {
    public GrayscaleConverter(int imageWidth, int imageHeight, int bitsPerPixel, PixelFormat source, ColorModelFactory factory, PixelFormat output, int outputStride) {
        super(imageWidth, imageHeight, bitsPerPixel, source, factory.createColorModel(), output, outputStride);
    }

    @Override
    protected void convert(byte[] input, int scanline, int iBytesPerLine, int imageWidth, int imageHeight, byte[] output, int oLineIndex, int oBytesPerLine) {
        int iIndex, oIndex;

        byte b, g, r;
        for (int line = 0; line < imageHeight; line++) {
            iIndex = scanline + (line * this.LineSize);
            oIndex = (line * oBytesPerLine) + oLineIndex;

            for (int i = 0; i < imageWidth; i++) {
                b = input[iIndex++];
                g = input[iIndex++];
                r = input[iIndex++];
                // the alpha channel is skipped
                iIndex++;

                // The weighted sum is cast straight to byte, which truncates toward zero rather
                // than rounding: a pixel with only green at 100 gives 71.52 and stores 71. Each
                // output pixel takes one byte, so an output row needs imageWidth bytes.
                output[oIndex++] = (byte) (0.2126 * (0xFF & r) + 0.7152 * (0xFF & g) + 0.0722 * (0xFF & b));
            }
        }
    }
}
