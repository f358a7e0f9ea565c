/*
 * Turns a plane of 8-bit palette indices into ARGB. Each colour comes from the colour mode data
 * when it holds a full table; otherwise the index is shown as a gray level.
 */
package com.belvovio.watermark.internal.core.engine.graphics.impl.channeldecoders;

import com.belvovio.watermark.internal.c.a.i.t.imaging.Border2;
import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelDecompressor;
import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.core.engine.graphics.ImageOptions;

/** Indexed colour mode: 8-bit indices into the 256-colour table of the colour mode data (gray levels without one). */
public class IndexedChannelDecoder extends Border2 {
    public IndexedChannelDecoder(ChannelDecompressor decompressor) {
        super(decompressor, 2, 8);
    }

    @Override
    protected void toArgb(byte[][] planes, PsdHeader header, ImageOptions options, int[] pixels) {
        // Null options give no palette, so every pixel falls back to gray.
        byte[] palette = options == null ? null : options.getColorModeData();
        for (int i = 0; i < pixels.length; i++) {
            // The mask turns the signed byte into an index from 0 to 255, so 0x80 gives 128, not
            // -128.
            int index = planes[0][i] & 0xFF;
            int rgb;
            // The table needs 768 bytes, 256 reds, then greens, then blues, and a shorter one
            // falls back to gray; index 5 reads bytes 5, 261 and 517.
            if (palette != null && palette.length >= 768) {
                rgb = ((palette[index] & 0xFF) << 16) | ((palette[256 + index] & 0xFF) << 8) | (palette[512 + index] & 0xFF);
            } else {
                rgb = (index << 16) | (index << 8) | index;
            }
            pixels[i] = (alpha(planes, 1, i, 8) << 24) | rgb;
        }
    }
}
