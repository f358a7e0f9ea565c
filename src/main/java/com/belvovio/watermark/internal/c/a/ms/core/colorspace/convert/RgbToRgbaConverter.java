/*
 * Copies three-byte R,G,B pixels into four-byte R,G,B,A pixels in the same channel order, setting
 * alpha to 255 for each one. The constructor only forwards its arguments and the factory's color
 * model to PixelConverter.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

public class RgbToRgbaConverter extends PixelConverter {
    public RgbToRgbaConverter(int imageWidth, int imageHeight, int bitsPerPixel, PixelFormat source, ColorModelFactory factory, PixelFormat output, int outputStride) {
        super(imageWidth, imageHeight, bitsPerPixel, source, factory.createColorModel(), output, outputStride);
    }

    @Override
    protected void convert(byte[] input, int scanline, int iBytesPerLine, int imageWidth, int imageHeight, byte[] output, int oLineIndex, int oBytesPerLine) {
        int iIndex, oIndex;

        byte r, g, b;
        for (int line = 0; line < imageHeight; line++) {
            iIndex = scanline + (line * this.LineSize);
            // Input rows step by the inherited LineSize from scanline, and output rows step by
            // oBytesPerLine from oLineIndex and need at least 4 * imageWidth bytes.
            oIndex = (line * oBytesPerLine) + oLineIndex;

            for (int i = 0; i < imageWidth; i++) {
                int pIndex = i * 3 + iIndex;
                r = input[pIndex++];
                g = input[pIndex++];
                b = input[pIndex];

                output[oIndex++] = r;
                output[oIndex++] = g;
                output[oIndex++] = b;
                output[oIndex++] = (byte) 255;
            }
        }
    }
}
