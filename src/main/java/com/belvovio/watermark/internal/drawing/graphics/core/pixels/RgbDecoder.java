/*
 * Converts three-byte R, G, B groups into fully opaque ARGB ints, so 0x10, 0x20, 0x30 becomes
 * 0xFF102030. The output holds one int per group, and the input length is expected to be a
 * multiple of 3.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.pixels;

import com.belvovio.watermark.internal.drawing.graphics.PixelSink;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

public class RgbDecoder extends PixelDecoder {
    public RgbDecoder(PixelSink sink, PixelFormat format) {
        super(sink, format);
    }

    @Override
    protected int[] decode(byte[] imageData) {
        int[] output = new int[imageData.length / 3];

        int j = 0;
        for (int i = 0; i < imageData.length; i += 3) {
            int r = imageData[i] & 0xFF;
            int g = imageData[i + 1] & 0xFF;
            int b = imageData[i + 2] & 0xFF;
            int a = 0xFF;

            output[j] = (a << 24) | (r << 16) | (g << 8) | b;
            j++;
        }

        return output;
    }
}
