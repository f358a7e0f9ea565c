/*
 * Turns three 16-bit planes, plus an alpha plane at index 3, into one packed ARGB int per pixel.
 * Pixel i reads index i of each plane through the Border2 helpers sample and alpha.
 */
package com.belvovio.watermark.internal.core.engine.graphics.impl.channeldecoders;

import com.belvovio.watermark.internal.c.a.i.t.imaging.Border2;
import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelDecompressor;
import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.core.engine.graphics.ImageOptions;

/** RGB colour mode, 16 bits big-endian, with an optional alpha channel. */
public class Rgb16ChannelDecoder extends Border2 {
    public Rgb16ChannelDecoder(ChannelDecompressor decompressor) {
        super(decompressor, 3, 16);
    }

    @Override
    protected void toArgb(byte[][] planes, PsdHeader header, ImageOptions options, int[] pixels) {
        for (int i = 0; i < pixels.length; i++) {
            int r = sample(planes[0], i, 16);
            int g = sample(planes[1], i, 16);
            int b = sample(planes[2], i, 16);
            // Alpha, red, green and blue fill the int's bytes from high to low, so each helper
            // result must stay within 0 to 255 or the fields overlap.
            pixels[i] = (alpha(planes, 3, i, 16) << 24) | (r << 16) | (g << 8) | b;
        }
    }
}
