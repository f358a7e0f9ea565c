/*
 * Packs RGB ints three bytes per pixel as 24 bpp RGB input for AbstractPixelConverter and drops
 * the top byte.
 */
package com.belvovio.watermark.internal.c.a.i.t.colorconversion;

import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.c.a.i.t.tiling.StreamUtils;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * Input is an array of Rgb pixels.
 * 24 bits per pixel are used.
 */
public class RgbPixelConverter extends AbstractPixelConverter {
    @Override
    protected byte[] packPixels(int[] imageBitmap) {
        // Red comes from bits 16 to 23, green from 8 to 15 and blue from 0 to 7, so 0xFF112233
        // packs as 11 22 33 (hex) and the FF is dropped.
        byte[] result = new byte[imageBitmap.length * getColorSpace().getChannelsCount()];
        for (int i = 0; i < imageBitmap.length; i++) {
            result[3 * i] = (byte) ((imageBitmap[i] >> 16) & 0xff);
            result[3 * i + 1] = (byte) ((imageBitmap[i] >> 8) & 0xff);
            result[3 * i + 2] = (byte) (imageBitmap[i] & 0xff);
        }
        return result;
    }

    @Override
    protected boolean canHandle(ImageStream imageStream) {
        // Accepts the stream only when StreamUtils reports it writable.
        return StreamUtils.canWrite(imageStream);
    }

    @Override
    protected PixelFormat getColorSpace() {
        return PixelFormat.rgb24Bpp();
    }
}
