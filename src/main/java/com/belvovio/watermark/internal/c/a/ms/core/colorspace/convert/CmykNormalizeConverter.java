/*
 * Turns four-byte pixels into four bytes of normalized ink values plus black, dropping the fourth
 * input byte. For each pixel it inverts three channels, takes their minimum as black, rescales the
 * others by 1 - black, and writes all four scaled to 0..255.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;

public class CmykNormalizeConverter extends PixelConverter {
    public CmykNormalizeConverter(int imageWidth, int imageHeight, int bitsPerPixel, PixelFormat source, ColorModelFactory factory, PixelFormat output, int outputStride) {
        super(imageWidth, imageHeight, bitsPerPixel, source, factory.createColorModel(), output, outputStride);
    }

    @Override
    protected void convert(byte[] input, int scanline, int iBytesPerLine, int imageWidth, int imageHeight, byte[] output, int oLineIndex, int oBytesPerLine) {
        int iIndex, oIndex;

        byte c, m, y;
        double cf, mf, yf, kf;
        double r, g, b;

        for (int line = 0; line < imageHeight; line++) {
            iIndex = scanline + (line * this.LineSize);
            oIndex = (line * oBytesPerLine) + oLineIndex;

            for (int i = 0; i < imageWidth; i++) {
                c = input[iIndex++];
                m = input[iIndex++];
                y = input[iIndex++];
                // the fourth input channel is skipped
                iIndex++;

                // cf comes from the third input byte and yf from the first, so the first and third
                // channels trade places in the output.
                cf = 1 - (0xFF & y) / 255.0;
                mf = 1 - (0xFF & m) / 255.0;
                yf = 1 - (0xFF & c) / 255.0;

                kf = MathHelper.min(1.0, cf);
                kf = MathHelper.min(kf, mf);
                kf = MathHelper.min(kf, yf);

                // Black within 0.001 of 1 means all three inputs are near 0, and the colors are
                // set to 0 instead of dividing by almost zero. Example: input 255, 0, 0 gives cf
                // 1, mf 1, yf 0 and kf 0, so the output is 255, 255, 0, 0.
                if (MathHelper.abs(kf - 1.0) < 0.001) {
                    r = 0;
                    g = 0;
                    b = 0;
                } else {
                    r = (cf - kf) / (1 - kf);
                    g = (mf - kf) / (1 - kf);
                    b = (yf - kf) / (1 - kf);
                }

                output[oIndex++] = (byte) MathHelper.max(0.0, MathHelper.min(255.0, 255 * r));
                output[oIndex++] = (byte) MathHelper.max(0.0, MathHelper.min(255.0, 255 * g));
                output[oIndex++] = (byte) MathHelper.max(0.0, MathHelper.min(255.0, 255 * b));
                output[oIndex++] = (byte) MathHelper.max(0.0, MathHelper.min(255.0, 255 * kf));
            }
        }
    }
}
