/*
 * Packs ARGB ints four bytes per pixel for AbstractPixelConverter and declares the layout as CMYK,
 * so the first transform runs with its CMYK flag set.
 */
package com.belvovio.watermark.internal.c.a.i.t.colorconversion;

import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.c.a.i.t.tiling.StreamUtils;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * Input is an array of Argb pixels.
 */
public class ArgbPixelConverter extends AbstractPixelConverter {
    @Override
    protected byte[] packPixels(int[] imageBitmap) {
        // Bytes are written from high to low: alpha, red, green, blue, so 0x80112233 packs as 80
        // 11 22 33 (hex).
        byte[] result = new byte[imageBitmap.length * getColorSpace().getChannelsCount()];
        for (int i = 0; i < imageBitmap.length; i++) {
            result[4 * i] = (byte) ((imageBitmap[i] >> 24) & 0xff);
            result[4 * i + 1] = (byte) ((imageBitmap[i] >> 16) & 0xff);
            result[4 * i + 2] = (byte) ((imageBitmap[i] >> 8) & 0xff);
            result[4 * i + 3] = (byte) (imageBitmap[i] & 0xff);
        }
        return result;
    }

    @Override
    protected boolean canHandle(ImageStream imageStream) {
        // Accepts the stream when StreamUtils reports it readable.
        return StreamUtils.canRead(imageStream);
    }

    @Override
    protected PixelFormat getColorSpace() {
        return PixelFormat.cmyk();
    }
}
