/*
 * Packs ARGB pixels into one bit plane, setting the bit of each pixel whose weighted luminance
 * falls below 128; alpha is ignored.
 */
package com.belvovio.watermark.internal.core.engine.graphics.impl.channelencoders;

import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelCompressor;
import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelDecompressor;
import com.belvovio.watermark.internal.c.a.i.t.imaging.Slot;
import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.core.engine.graphics.ImageOptions;

/** Bitmap colour mode, 1 bit a pixel, a set bit black. */
public class BitmapChannelEncoder extends Slot {
    public BitmapChannelEncoder(ChannelCompressor compressor) {
        super(compressor, 0, 1);
    }

    @Override
    protected void fromArgb(int[] pixels, PsdHeader header, ImageOptions options, byte[][] planes) {
        int width = header.getWidth();
        int rowBytes = ChannelDecompressor.getRowBytes(header);
        for (int y = 0; y < header.getHeight(); y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                // The sum is truncated, not rounded: pure red gives 76245 / 1000 = 76 and sets its
                // bit, while pure green gives 149 and does not.
                int luminance = (299 * ((p >> 16) & 0xFF) + 587 * ((p >> 8) & 0xFF) + 114 * (p & 0xFF)) / 1000;
                if (luminance < 128) {
                    // Bits are only ever set, so the plane must start zeroed; x = 10 sets mask
                    // 0x20 in byte 1 of its row.
                    planes[0][y * rowBytes + (x >> 3)] |= (byte) (0x80 >> (x & 7));
                }
            }
        }
    }
}
