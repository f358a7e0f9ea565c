/*
 * Maps one byte per pixel to a fully opaque ARGB int whose red, green and blue all equal
 * TypeHelper.unpack of that byte with argument 6. The output has exactly one entry per input byte.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.pixels;

import com.belvovio.watermark.internal.drawing.graphics.PixelSink;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

public class GrayscaleDecoder extends PixelDecoder {
    public GrayscaleDecoder(PixelSink sink, PixelFormat format) {
        super(sink, format);
    }

    @Override
    protected int[] decode(byte[] imageData) {
        int[] output = new int[imageData.length];
        for (int i = 0; i < imageData.length; i++) {
            // Alpha is fixed at 0xFF because this layout stores no alpha byte.
            output[i] = 0xFF000000 | (TypeHelper.unpack(imageData[i], 6) << 16) | (TypeHelper.unpack(imageData[i], 6) << 8) | (TypeHelper.unpack(imageData[i], 6));
        }

        return output;
    }
}
