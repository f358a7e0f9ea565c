package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks;

import com.belvovio.watermark.internal.c.a.s.internal.colormapping.IPalette;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;

/**
 * The palette PLTE (ISO/IEC 15948 11.2.3): R, G, B bytes per entry.
 */
public class PngColorChunk extends PngChunk {
    public PngColorChunk(byte[] data) {
        super("PLTE", data);
    }

    private int[] entries(byte[] alpha) {
        byte[] data = getBytes();
        int[] colors = new int[data.length / 3];
        for (int i = 0; i < colors.length; i++) {
            int a = alpha != null && i < alpha.length ? alpha[i] & 0xFF : 0xFF;
            colors[i] = a << 24 | (data[3 * i] & 0xFF) << 16 | (data[3 * i + 1] & 0xFF) << 8 | (data[3 * i + 2] & 0xFF);
        }
        return colors;
    }

    /** The opaque palette. */
    public IPalette getPalette() {
        return new Palette(entries(null));
    }

    /**
     * The palette with the alpha of the tRNS data (11.3.2.1: one byte per entry, entries beyond
     * them opaque).
     */
    public IPalette readTransparency(byte[] alpha) {
        return new Palette(entries(alpha));
    }
}
