/*
 * Maps each ARGB pixel to one 8-bit index. The index is the nearest colour in the table held in
 * the options' colour mode data when that holds at least 768 bytes; otherwise it is the pixel's
 * rounded luminance. Results are cached by RGB for the call, and alpha goes to plane 1 through
 * storeAlpha.
 */
package com.belvovio.watermark.internal.core.engine.graphics.impl.channelencoders;

import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelCompressor;
import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelDecompressor;
import com.belvovio.watermark.internal.c.a.i.t.imaging.Slot;
import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.core.engine.graphics.ImageOptions;

/** Indexed colour mode: 8-bit indices into the 256-colour table of the colour mode data (gray levels without one). */
public class IndexedChannelEncoder extends Slot {
    public IndexedChannelEncoder(ChannelCompressor compressor) {
        super(compressor, 2, 8);
    }

    @Override
    protected void fromArgb(int[] pixels, PsdHeader header, ImageOptions options, byte[][] planes) {
        // A null options object counts as having no table.
        byte[] palette = options == null ? null : options.getColorModeData();
        boolean hasPalette = palette != null && palette.length >= 768;
        java.util.Map<Integer, Integer> nearest = new java.util.HashMap<Integer, Integer>();
        for (int i = 0; i < pixels.length; i++) {
            // Alpha is masked off, so pixels that differ only in alpha share one cache entry.
            int rgb = pixels[i] & 0xFFFFFF;
            Integer index = nearest.get(rgb);
            if (index == null) {
                int r = rgb >> 16;
                int g = (rgb >> 8) & 0xFF;
                int b = rgb & 0xFF;
                if (hasPalette) {
                    int best = 0;
                    long bestDistance = Long.MAX_VALUE;
                    for (int k = 0; k < 256; k++) {
                        // The table is planar: reds at 0 to 255, greens at 256 to 511 and blues at
                        // 512 to 767.
                        int dr = r - (palette[k] & 0xFF);
                        int dg = g - (palette[256 + k] & 0xFF);
                        int db = b - (palette[512 + k] & 0xFF);
                        long distance = (long) dr * dr + (long) dg * dg + (long) db * db;
                        // Strict less-than keeps the lowest index among equal distances;
                        // (10,10,10) against an entry (12,9,10) scores 4 + 1 + 0 = 5.
                        if (distance < bestDistance) {
                            bestDistance = distance;
                            best = k;
                        }
                    }
                    index = best;
                } else {
                    index = (299 * r + 587 * g + 114 * b + 500) / 1000;
                }
                nearest.put(rgb, index);
            }
            planes[0][i] = (byte) index.intValue();
        }
        storeAlpha(pixels, planes, 1, 8);
    }
}
