package com.belvovio.watermark.internal.core.engine.graphics.impl.channelencoders;

import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelCompressor;
import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelDecompressor;
import com.belvovio.watermark.internal.c.a.i.t.imaging.Slot;
import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.core.engine.graphics.ImageOptions;

/** CMYK colour mode, 16 bits big-endian, samples inverted, with an optional alpha channel. */
public class Cmyk16ChannelEncoder extends Slot {
    public Cmyk16ChannelEncoder(ChannelCompressor compressor) {
        super(compressor, 4, 16);
    }

    @Override
    protected void fromArgb(int[] pixels, PsdHeader header, ImageOptions options, byte[][] planes) {
        // The samples are stored inverted (255 is no ink): K holds the brightest component, and
        // C, M and Y each component over it.
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xFF;
            int g = (p >> 8) & 0xFF;
            int b = p & 0xFF;
            int max = Math.max(r, Math.max(g, b));
            store(planes[0], i, 16, max == 0 ? 255 : (r * 255 + max / 2) / max);
            store(planes[1], i, 16, max == 0 ? 255 : (g * 255 + max / 2) / max);
            store(planes[2], i, 16, max == 0 ? 255 : (b * 255 + max / 2) / max);
            store(planes[3], i, 16, max);
        }
        storeAlpha(pixels, planes, 4, 16);
    }
}
