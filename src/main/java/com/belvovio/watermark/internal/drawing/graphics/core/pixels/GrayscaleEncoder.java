/*
 * Reduces each ARGB pixel to a single gray byte, using the same 0.21/0.71/0.07 weighting and
 * TypeHelper.toByte call as GrayscaleAlphaEncoder, and discards alpha entirely.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.pixels;

import com.belvovio.watermark.internal.drawing.graphics.Renderer;
import com.belvovio.watermark.internal.util.TypeHelper;

public class GrayscaleEncoder extends PixelEncoder {
    public GrayscaleEncoder(Renderer writer) {
        super(writer);
    }

    @Override
    protected byte[] encode(int[] source) {
        byte[] bytes = new byte[source.length];
        for (int i = 0; i < source.length; i++) {
            int argb = source[i];

            bytes[i] = TypeHelper.toByte(
                    0.21 * ((argb >> 16) & 0xFF) +
                            0.71 * ((argb >> 8) & 0xFF) +
                            0.07 * (argb & 0xFF), 0x0E
            );
        }

        return bytes;
    }
}
