/*
 * Turns the single plane of a bitmap-mode PSD image, packed 1 bit to a pixel, into opaque ARGB:
 * black for a set bit and white for a clear one.
 */
package com.belvovio.watermark.internal.core.engine.graphics.impl.channeldecoders;

import com.belvovio.watermark.internal.c.a.i.t.imaging.Border2;
import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelDecompressor;
import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.core.engine.graphics.ImageOptions;

/** Bitmap colour mode, 1 bit a pixel, a set bit black. */
public class BitmapChannelDecoder extends Border2 {
    public BitmapChannelDecoder(ChannelDecompressor decompressor) {
        super(decompressor, 0, 1);
    }

    @Override
    protected void toArgb(byte[][] planes, PsdHeader header, ImageOptions options, int[] pixels) {
        int width = header.getWidth();
        int rowBytes = ChannelDecompressor.getRowBytes(header);
        for (int y = 0; y < header.getHeight(); y++) {
            for (int x = 0; x < width; x++) {
                // Each row takes rowBytes bytes, so pixel x of row y is in byte y*rowBytes + x/8,
                // highest bit first: x = 10 reads byte 1 shifted right by 5.
                int bit = (planes[0][y * rowBytes + (x >> 3)] >> (7 - (x & 7))) & 1;
                pixels[y * width + x] = bit == 1 ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
    }
}
