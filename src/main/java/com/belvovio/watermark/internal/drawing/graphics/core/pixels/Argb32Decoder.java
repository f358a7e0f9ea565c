/*
 * Unpacks raw bytes stored as R, G, B, A quadruples into packed ARGB ints, one per pixel, which
 * the PixelDecoder base forwards to its sink. For example, the bytes 0x10, 0x20, 0x30, 0x80 become
 * 0x80102030. The input length is expected to be a multiple of 4.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.pixels;

import com.belvovio.watermark.internal.drawing.graphics.PixelSink;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

public class Argb32Decoder extends PixelDecoder {
    public Argb32Decoder(PixelSink sink, PixelFormat format) {
        super(sink, format);
    }

    @Override
    protected int[] decode(byte[] imageData) {
        int[] output = new int[imageData.length / 4];

        int j = 0;
        for (int i = 0; i < imageData.length; i += 4) {
            int r = imageData[i] & 0xFF;
            int g = imageData[i + 1] & 0xFF;
            int b = imageData[i + 2] & 0xFF;
            int a = imageData[i + 3] & 0xFF;

            output[j] = (a << 24) | (r << 16) | (g << 8) | b;
            j++;
        }

        return output;
    }
}
