/*
 * Converts four-byte Y,Cb,Cr,K pixels to four-byte C,M,Y,K, row by row. The first three bytes
 * become red, green and blue, each is subtracted from 255 and clamped to 0..255, and the K byte is
 * copied unchanged.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;

public class YcckToCmykConverter extends PixelConverter {
    public YcckToCmykConverter(int imageWidth, int imageHeight, int bitsPerPixel, PixelFormat source, ColorModelFactory factory, PixelFormat output, int outputStride) {
        super(imageWidth, imageHeight, bitsPerPixel, source, factory.createColorModel(), output, outputStride);
    }

    @Override
    protected void convert(byte[] input, int scanline, int iBytesPerLine, int imageWidth, int imageHeight, byte[] output, int oLineIndex, int oBytesPerLine) {
        this.sourceModel.getChannelsCount();

        byte y, cb, cr, k;
        double c, m, ci;
        int iIndex, oIndex;


        for (int line = 0; line < imageHeight; line++) {

            iIndex = scanline + (line * this.LineSize);
            oIndex = (line * oBytesPerLine) + oLineIndex;

            for (int i = 0; i < imageWidth; i++) {
                y = input[iIndex++];
                cb = input[iIndex++];
                cr = input[iIndex++];
                k = input[iIndex++];


                // Y 255 with Cb and Cr at 128 gives c = 0, m about 0 and ci = 0.0256, all stored
                // as 0, with K copied after them.
                c = 255 - ((0xFF & y) + 1.402 * (0xFF & cr) - 179.456);
                m = 255 - ((0xFF & y) - (0.34414) * (0xFF & cb) - (0.71414) * (0xFF & cr) + 135.45984);
                ci = 255 - ((0xFF & y) + 1.7718 * (0xFF & cb) - 226.816);

                // Clamping happens before the cast, so narrowing the double to a byte truncates a
                // value already in 0..255 rather than wrapping an out-of-range one.
                output[oIndex++] = (byte) MathHelper.max(0.0, MathHelper.min(255.0, c));
                output[oIndex++] = (byte) MathHelper.max(0.0, MathHelper.min(255.0, m));
                output[oIndex++] = (byte) MathHelper.max(0.0, MathHelper.min(255.0, ci));
                output[oIndex++] = k;
            }
        }
    }
}
