package com.belvovio.watermark.internal.core.engine.graphics.impl.channeldecoders;

import com.belvovio.watermark.internal.c.a.i.t.imaging.Border2;
import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelDecompressor;
import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.core.engine.graphics.ImageOptions;

/** CMYK colour mode, 16 bits big-endian, samples inverted, with an optional alpha channel. */
public class Cmyk16ChannelDecoder extends Border2 {
    public Cmyk16ChannelDecoder(ChannelDecompressor decompressor) {
        super(decompressor, 4, 16);
    }

    @Override
    protected void toArgb(byte[][] planes, PsdHeader header, ImageOptions options, int[] pixels) {
        // The samples are stored inverted (255 is no ink), so each colour is its sample times K's.
        for (int i = 0; i < pixels.length; i++) {
            int c = sample(planes[0], i, 16);
            int m = sample(planes[1], i, 16);
            int y = sample(planes[2], i, 16);
            int k = sample(planes[3], i, 16);
            int r = (c * k + 127) / 255;
            int g = (m * k + 127) / 255;
            int b = (y * k + 127) / 255;
            pixels[i] = (alpha(planes, 4, i, 16) << 24) | (r << 16) | (g << 8) | b;
        }
    }
}
