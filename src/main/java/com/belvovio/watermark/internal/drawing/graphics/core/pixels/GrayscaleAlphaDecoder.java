/*
 * Turns byte pairs, gray then alpha, into ARGB ints and copies the gray value into red, green and
 * blue. Each byte first passes through TypeHelper.unpack with argument 6. The output holds half as
 * many entries as there are input bytes, so the input length is expected to be even.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.pixels;

import com.belvovio.watermark.internal.drawing.graphics.PixelSink;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

public class GrayscaleAlphaDecoder extends PixelDecoder {
    public GrayscaleAlphaDecoder(PixelSink sink, PixelFormat format) {
        super(sink, format);
    }

    @Override
    protected int[] decode(byte[] imageData) {
        int[] output = new int[imageData.length >> 1];

        int j = 0;
        for (int i = 0; i < imageData.length; i += 2) {
            final int gray = TypeHelper.unpack(imageData[i], 6);
            final int alpha = TypeHelper.unpack(imageData[i + 1], 6);

            output[j] = (alpha << 24) | (gray << 16) | (gray << 8) | (gray);
            j++;
        }

        return output;
    }
}
