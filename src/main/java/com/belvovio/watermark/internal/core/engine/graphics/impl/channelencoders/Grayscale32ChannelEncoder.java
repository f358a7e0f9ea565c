/*
 * Writes one gray plane from ARGB pixels by weighted luminance, then hands alpha to storeAlpha at
 * plane 1.
 */
package com.belvovio.watermark.internal.core.engine.graphics.impl.channelencoders;

import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelCompressor;
import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelDecompressor;
import com.belvovio.watermark.internal.c.a.i.t.imaging.Slot;
import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.core.engine.graphics.ImageOptions;

/** Grayscale colour mode, 32-bit linear floats, with an optional alpha channel. */
public class Grayscale32ChannelEncoder extends Slot {
    public Grayscale32ChannelEncoder(ChannelCompressor compressor) {
        super(compressor, 1, 32);
    }

    @Override
    protected void fromArgb(int[] pixels, PsdHeader header, ImageOptions options, byte[][] planes) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // The added 500 rounds the division by 1000 to the nearest level, so white gives 255
            // and pure red gives 76; store receives this 0 to 255 level with depth 32.
            store(planes[0], i, 32, (299 * ((p >> 16) & 0xFF) + 587 * ((p >> 8) & 0xFF) + 114 * (p & 0xFF) + 500) / 1000);
        }
        storeAlpha(pixels, planes, 1, 32);
    }
}
