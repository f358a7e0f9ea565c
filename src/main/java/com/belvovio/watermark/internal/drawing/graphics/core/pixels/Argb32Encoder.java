/*
 * Packs ARGB ints back into four bytes per pixel in R, G, B, A order, the layout Argb32Decoder
 * reads, so 0x80102030 becomes 0x10, 0x20, 0x30, 0x80. The & 0xFF after each signed shift discards
 * the sign-extended bits that appear when alpha is above 0x7F.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.pixels;

import com.belvovio.watermark.internal.drawing.graphics.Renderer;

public class Argb32Encoder extends PixelEncoder {
    public Argb32Encoder(Renderer writer) {
        super(writer);
    }

    @Override
    protected byte[] encode(int[] source) {
        byte[] bytes = new byte[source.length * 4];

        int j = 0;
        for (int i = 0; i < source.length; i++) {
            int argb = source[i];
            int r = (argb >> 16) & 0xFF;
            int g = (argb >> 8) & 0xFF;
            int b = argb & 0xFF;
            int a = (argb >> 24) & 0xFF;

            bytes[j + 3] = (byte) a;
            bytes[j] = (byte) r;
            bytes[j + 1] = (byte) g;
            bytes[j + 2] = (byte) b;
            j += 4;
        }

        return bytes;
    }
}
