/*
 * Splits ARGB pixels into red, green and blue planes through store at 16 bits, then hands alpha to
 * storeAlpha at plane 3.
 */
package com.belvovio.watermark.internal.core.engine.graphics.impl.channelencoders;

import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelCompressor;
import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelDecompressor;
import com.belvovio.watermark.internal.c.a.i.t.imaging.Slot;
import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.core.engine.graphics.ImageOptions;

/** RGB colour mode, 16 bits big-endian, with an optional alpha channel. */
public class Rgb16ChannelEncoder extends Slot {
    public Rgb16ChannelEncoder(ChannelCompressor compressor) {
        super(compressor, 3, 16);
    }

    @Override
    protected void fromArgb(int[] pixels, PsdHeader header, ImageOptions options, byte[][] planes) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Masking with 0xFF drops the sign that >> carries down when alpha is 0x80 or more;
            // 0x80FF4020 gives red 255, green 64 and blue 32.
            store(planes[0], i, 16, (p >> 16) & 0xFF);
            store(planes[1], i, 16, (p >> 8) & 0xFF);
            store(planes[2], i, 16, p & 0xFF);
        }
        storeAlpha(pixels, planes, 3, 16);
    }
}
