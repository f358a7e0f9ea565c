/*
 * Turns one row of 8-bit truecolour samples into ARGB pixels, three samples to a pixel. The tRNS
 * colour is read once for each row, and each pixel whose red, green and blue all equal it gets
 * alpha 0.
 */
package com.belvovio.watermark.internal.chart.layout.imaging.internal.rows;

import com.belvovio.watermark.internal.c.a.s.internal.pngread.TransparencyReadChunk;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.png.PngStream;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.png.ScanLine;

import java.awt.image.BufferedImage;

/**
 * Truecolour rows of 8 bits a sample with a tRNS colour (ISO/IEC 15948, 11.3.2.1): a pixel equal to
 * that colour is fully transparent, every other pixel opaque.
 */
public class TruecolourTransparentReader extends ImageRows {
    public TruecolourTransparentReader(PngStream context, BufferedImage image) {
        super(context, image);
    }

    @Override
    protected void fillArgbRow(ScanLine row, int[] argb) {
        if (!row.unpacked)
            row = row.unpack();
        final TransparencyReadChunk transparency = context.getChunks().getTransparency();
        // A null key means the image has no tRNS chunk, and every pixel stays opaque.
        final int[] key = transparency != null ? transparency.getRgb() : null;
        for (int x = 0; x < argb.length; x++) {
            final int i = x * 3;
            final int r = row.samples[i];
            final int g = row.samples[i + 1];
            final int b = row.samples[i + 2];
            // All three channels must match; a pixel matching only in red and green stays opaque.
            final boolean transparent = key != null && r == key[0] && g == key[1] && b == key[2];
            // For example, key 255, 0, 255 turns that pixel into 0x00FF00FF, while its colour bits
            // are kept.
            argb[x] = (transparent ? 0 : 0xFF) << 24 | r << 16 | g << 8 | b;
        }
    }
}
