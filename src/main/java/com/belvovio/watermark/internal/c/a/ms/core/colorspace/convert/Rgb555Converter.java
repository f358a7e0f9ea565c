/*
 * Packs three-byte B,G,R pixels into two-byte 5-5-5 values, scaling each channel from 0..255 down
 * to 0..31 with rounding and writing the low byte first.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

public class Rgb555Converter extends PixelConverter {
    public Rgb555Converter(int imageWidth, int imageHeight, int bitsPerPixel, PixelFormat source, ColorModelFactory factory, PixelFormat output, int outputStride) {
        super(imageWidth, imageHeight, bitsPerPixel, source, factory.createColorModel(), output, outputStride);
    }

    @Override
    protected void convert(byte[] input, int scanline, int iBytesPerLine, int imageWidth, int imageHeight, byte[] output, int oLineIndex, int oBytesPerLine) {
        int iIndex, oIndex;
        int data = 0;
        byte b, g, r;
        byte x, y;

        for (int line = 0; line < imageHeight; line++) {
            iIndex = scanline + (line * this.LineSize);
            oIndex = (line * oBytesPerLine) + oLineIndex;
            for (int i = 0; i < imageWidth; i++) {
                // The pixel offset is recomputed from i at three input bytes per pixel rather than
                // carried forward.
                int pIndex = i * 3 + iIndex;
                b = input[pIndex++];
                g = input[pIndex++];
                r = input[pIndex];

                // pack each channel into 5 bits
                data = (0x1F & (int) ((0xff & b) / 8.225806451612904 + 0.5)) << 0;
                // Blue fills bits 0 to 4, green 5 to 9 and red 10 to 14, and bit 15 stays 0; 255
                // scales to 31.5 and truncates to 31, while 128 scales to 16.06 and gives 16.
                data |= (0x1F & (int) ((0xff & g) / 8.225806451612904 + 0.5)) << 5;
                data |= (0x1F & (int) ((0xff & r) / 8.225806451612904 + 0.5)) << 10;

                // Pure red 255 gives data 31 << 10 = 0x7C00, written as 0x00 and then 0x7C.
                x = (byte) (data & 0x00FF);
                y = (byte) ((data & 0xff00) >> 8);

                output[oIndex++] = x;
                output[oIndex++] = y;
            }
        }
    }
}
