/*
 * Turns three 32-bit planes, plus an alpha plane at index 3, into one packed ARGB int per pixel.
 * Pixel i reads index i of each plane through the Border2 helpers sample and alpha.
 */
package com.belvovio.watermark.internal.core.engine.graphics.impl.channeldecoders;

import com.belvovio.watermark.internal.c.a.i.t.imaging.Border2;
import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelDecompressor;
import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.core.engine.graphics.ImageOptions;

/** RGB colour mode, 32-bit linear floats, with an optional alpha channel. */
public class Rgb32ChannelDecoder extends Border2 {
    public Rgb32ChannelDecoder(ChannelDecompressor decompressor) {
        super(decompressor, 3, 32);
    }

    @Override
    protected void toArgb(byte[][] planes, PsdHeader header, ImageOptions options, int[] pixels) {
        for (int i = 0; i < pixels.length; i++) {
            int r = sample(planes[0], i, 32);
            int g = sample(planes[1], i, 32);
            int b = sample(planes[2], i, 32);
            // The four values are packed from the high byte down, so each must stay within 0 to
            // 255 for the fields not to overlap.
            pixels[i] = (alpha(planes, 3, i, 32) << 24) | (r << 16) | (g << 8) | b;
        }
    }
}
