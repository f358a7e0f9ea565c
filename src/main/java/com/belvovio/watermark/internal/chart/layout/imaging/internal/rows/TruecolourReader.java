/*
 * Turns one row of 8-bit truecolour samples into fully opaque ARGB pixels, three samples (red,
 * green, blue) to a pixel.
 */
package com.belvovio.watermark.internal.chart.layout.imaging.internal.rows;

import com.belvovio.watermark.internal.chart.layout.imaging.internal.png.PngStream;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.png.ScanLine;

import java.awt.image.BufferedImage;

/**
 * Truecolour rows of 8 bits a sample without transparency (ISO/IEC 15948, 6.1): opaque RGB.
 */
public class TruecolourReader extends ImageRows {
    public TruecolourReader(PngStream context, BufferedImage image) {
        super(context, image);
    }

    @Override
    protected void fillArgbRow(ScanLine row, int[] argb) {
        if (!row.unpacked)
            row = row.unpack();
        for (int x = 0; x < argb.length; x++) {
            final int i = x * 3;
            // Alpha is fixed at 0xFF, so samples 1, 2, 3 give 0xFF010203.
            argb[x] = 0xFF << 24 | row.samples[i] << 16 | row.samples[i + 1] << 8 | row.samples[i + 2];
        }
    }
}
