/*
 * Reduces each ARGB pixel to two bytes. The first is a gray level from the weighted sum 0.21 R +
 * 0.71 G + 0.07 B, passed to TypeHelper.toByte with 0x0E. The second is the alpha byte, unchanged.
 * For example, white (255, 255, 255) gives a weighted sum of 252.45 before that conversion.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.pixels;

import com.belvovio.watermark.internal.drawing.graphics.Renderer;
import com.belvovio.watermark.internal.util.TypeHelper;

public class GrayscaleAlphaEncoder extends PixelEncoder {
    public GrayscaleAlphaEncoder(Renderer writer) {
        super(writer);
    }

    @Override
    protected byte[] encode(int[] source) {
        int length = source.length;
        byte[] bytes = new byte[length << 1];

        int j = 0;
        for (int i = 0; i < length; i++) {
            int argb = source[i];
            int a = (argb >> 24) & 0xFF;

            bytes[j] = TypeHelper.toByte(
                    0.21 * ((argb >> 16) & 0xFF) +
                            0.71 * ((argb >> 8) & 0xFF) +
                            0.07 * (argb & 0xFF), 0x0E
            );
            bytes[j + 1] = (byte) a;
            j += 2;
        }

        return bytes;
    }
}
