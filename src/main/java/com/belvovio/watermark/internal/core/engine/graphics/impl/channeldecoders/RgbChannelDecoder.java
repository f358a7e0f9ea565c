/*
 * Turns three 8-bit planes, plus an alpha plane at index 3, into one packed ARGB int per pixel.
 * Pixel i reads index i of each plane through the Border2 helpers sample and alpha.
 */
package com.belvovio.watermark.internal.core.engine.graphics.impl.channeldecoders;

import com.belvovio.watermark.internal.c.a.i.t.imaging.Border2;
import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelDecompressor;
import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.core.engine.graphics.ImageOptions;

/** RGB colour mode, 8 bits, with an optional alpha channel. */
public class RgbChannelDecoder extends Border2 {
    public RgbChannelDecoder(ChannelDecompressor decompressor) {
        super(decompressor, 3, 8);
    }

    @Override
    protected void toArgb(byte[][] planes, PsdHeader header, ImageOptions options, int[] pixels) {
        for (int i = 0; i < pixels.length; i++) {
            int r = sample(planes[0], i, 8);
            int g = sample(planes[1], i, 8);
            int b = sample(planes[2], i, 8);
            // Alpha goes into the top byte and blue into the lowest, so every value must fit in 0
            // to 255 or one field spills into the next.
            pixels[i] = (alpha(planes, 3, i, 8) << 24) | (r << 16) | (g << 8) | b;
        }
    }
}
