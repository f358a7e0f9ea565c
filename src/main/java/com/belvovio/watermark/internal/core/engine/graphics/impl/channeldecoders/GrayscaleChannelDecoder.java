/*
 * Turns an 8-bit grayscale plane, with an optional alpha plane, into ARGB by repeating each
 * pixel's level in red, green and blue.
 */
package com.belvovio.watermark.internal.core.engine.graphics.impl.channeldecoders;

import com.belvovio.watermark.internal.c.a.i.t.imaging.Border2;
import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelDecompressor;
import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.core.engine.graphics.ImageOptions;

/** Grayscale colour mode, 8 bits, with an optional alpha channel. */
public class GrayscaleChannelDecoder extends Border2 {
    public GrayscaleChannelDecoder(ChannelDecompressor decompressor) {
        super(decompressor, 1, 8);
    }

    @Override
    protected void toArgb(byte[][] planes, PsdHeader header, ImageOptions options, int[] pixels) {
        for (int i = 0; i < pixels.length; i++) {
            int g = sample(planes[0], i, 8);
            // Pixels are taken in array order, one per entry of pixels, and alpha's result for
            // pixel i fills the top byte above the three equal colour bytes.
            pixels[i] = (alpha(planes, 1, i, 8) << 24) | (g << 16) | (g << 8) | g;
        }
    }
}
