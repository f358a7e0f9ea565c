/*
 * Converts packed three-byte Y,Cb,Cr pixels to four output bytes. Each pixel becomes unclamped
 * floating-point R,G,B and then inverted ink values; black is their minimum, the inks are rescaled
 * by 1 - black, and each is written as 255 times its inverse times (1 - black), clamped to 0..255.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;

public class YCbCrToCmykConverter extends PixelConverter {
    public YCbCrToCmykConverter(int imageWidth, int imageHeight, int bitsPerPixel, PixelFormat source, ColorModelFactory factory, PixelFormat output, int outputStride) {
        super(imageWidth, imageHeight, bitsPerPixel, source, factory.createColorModel(), output, outputStride);
    }

    @Override
    protected void convert(byte[] input, int scanline, int iBytesPerLine, int imageWidth, int imageHeight, byte[] output, int oLineIndex, int oBytesPerLine) {
        int oIndex = 0;

        short y, cb, cr;
        float r, g, b;

        // The loop ignores width, height and row offsets and walks the whole input in steps of
        // three, so the input length should be a multiple of 3 and the output needs four bytes per
        // triple.
        for (int index = 0; index < input.length; ) {
            y = (short) (0xFF & input[index++]);
            cb = (short) (0xFF & input[index++]);
            cr = (short) (0xFF & input[index++]);

            r = (float) (y + 1.402 * (cr - 128));
            g = (float) (y - (0.34414) * (cb - 128) - (0.71414) * (cr - 128));
            b = (float) (y + 1.772 * (cb - 128));

            float c = 1 - r / 255;
            float m = 1 - g / 255;
            float cy = 1 - b / 255;

            float k = MathHelper.min(1.0F, c);
            k = MathHelper.min(k, m);
            k = MathHelper.min(k, cy);

            // Y 0 with Cb and Cr at 128 makes black 1, takes this branch and writes 0, 0, 0, 0,
            // while Y 255 writes 255 in all four bytes.
            if (MathHelper.abs(k - 1.0F) < 0.001) {
                r = 0;
                g = 0;
                b = 0;
            } else {
                r = (c - k) / (1 - k);
                g = (m - k) / (1 - k);
                b = (cy - k) / (1 - k);
            }

            output[oIndex++] = (byte) MathHelper.max(0.0F, MathHelper.min(255.0F, 255 * (1 - r) * (1 - k)));
            output[oIndex++] = (byte) MathHelper.max(0.0F, MathHelper.min(255.0F, 255 * (1 - g) * (1 - k)));
            output[oIndex++] = (byte) MathHelper.max(0.0F, MathHelper.min(255.0F, 255 * (1 - b) * (1 - k)));
            output[oIndex++] = (byte) MathHelper.max(0.0F, MathHelper.min(255.0F, 255 * (1 - k)));
        }
    }
}
