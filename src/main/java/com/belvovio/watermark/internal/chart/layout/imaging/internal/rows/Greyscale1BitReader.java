/*
 * Turns one row of a 1-bit greyscale image into ARGB pixels, one argb entry per pixel. A row still
 * packed eight pixels to a byte is unpacked first, each 0 or 1 sample becomes black or white, and
 * the tRNS grey value, looked up again for each row, marks the fully transparent pixels.
 */
package com.belvovio.watermark.internal.chart.layout.imaging.internal.rows;

import com.belvovio.watermark.internal.c.a.s.internal.pngread.TransparencyReadChunk;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.png.PngStream;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.png.ScanLine;

import java.awt.image.BufferedImage;

/**
 * Greyscale rows of 1 bit (ISO/IEC 15948, 6.1): 0 is black and 1 is white; a sample equal to the
 * tRNS grey value is fully transparent.
 */
public class Greyscale1BitReader extends ImageRows {
    public Greyscale1BitReader(PngStream context, BufferedImage image) {
        super(context, image);
    }

    @Override
    protected void fillArgbRow(ScanLine row, int[] argb) {
        // Unpacking takes the bits most significant first, so byte 0b10000000 gives samples 1, 0,
        // 0, 0, 0, 0, 0, 0.
        if (!row.unpacked)
            row = row.unpack();
        final TransparencyReadChunk transparency = context.getChunks().getTransparency();
        // Without a tRNS chunk the key is -1, which no 0 or 1 sample equals, so every pixel stays
        // opaque.
        final int key = transparency != null ? transparency.getGray() : -1;
        for (int x = 0; x < argb.length; x++) {
            final int sample = row.samples[x];
            final int gray = sample == 0 ? 0 : 0xFF;
            final int alpha = sample == key ? 0 : 0xFF;
            // For example, sample 1 with a tRNS grey of 1 gives 0x00FFFFFF.
            argb[x] = alpha << 24 | gray << 16 | gray << 8 | gray;
        }
    }
}
