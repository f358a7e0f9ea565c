package com.belvovio.watermark.internal.chart.layout.imaging.internal.rows;

import com.belvovio.watermark.internal.c.a.s.internal.pngread.TransparencyReadChunk;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.png.PngStream;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.png.ScanLine;

import java.awt.image.BufferedImage;

/**
 * Greyscale rows of 2, 4, 8 or 16 bits (ISO/IEC 15948, 6.1): each sample is scaled to 8 bits and
 * repeated in red, green and blue; a sample equal to the tRNS grey value is fully transparent.
 */
public class GreyscaleReader extends ImageRows {
    public GreyscaleReader(PngStream context, BufferedImage image) {
        super(context, image);
    }

    @Override
    protected void fillArgbRow(ScanLine row, int[] argb) {
        if (!row.unpacked)
            row = row.unpack();
        final int depth = context.header.bitDepth;
        final int max = (1 << depth) - 1;
        final TransparencyReadChunk transparency = context.getChunks().getTransparency();
        final int key = transparency != null ? transparency.getGray() : -1;
        for (int x = 0; x < argb.length; x++) {
            final int sample = row.samples[x];
            final int gray = depth == 16 ? sample >> 8 : depth == 8 ? sample : sample * 255 / max;
            final int alpha = sample == key ? 0 : 0xFF;
            argb[x] = alpha << 24 | gray << 16 | gray << 8 | gray;
        }
    }
}
