/*
 * Writes each ARGB pixel as three bytes in R, G, B order and drops alpha, so 0x80102030 becomes
 * 0x10, 0x20, 0x30, and RgbDecoder would read it back as 0xFF102030.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.pixels;

import com.belvovio.watermark.internal.drawing.graphics.Renderer;

public class RgbEncoder extends PixelEncoder {
    public RgbEncoder(Renderer writer) {
        super(writer);
    }

    @Override
    protected byte[] encode(int[] source) {
        byte[] bytes = new byte[source.length * 3];

        int j = 0;
        for (int i = 0; i < source.length; i++) {
            int argb = source[i];
            int r = (argb >> 16) & 0xFF;
            int g = (argb >> 8) & 0xFF;
            int b = argb & 0xFF;

            bytes[j] = (byte) r;
            bytes[j + 1] = (byte) g;
            bytes[j + 2] = (byte) b;
            j += 3;
        }

        return bytes;
    }
}
