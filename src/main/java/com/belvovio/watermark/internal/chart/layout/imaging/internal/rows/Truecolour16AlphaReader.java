/*
 * Turns one row of 16-bit truecolour-with-alpha samples into 8-bit ARGB pixels, taking four
 * samples (red, green, blue, alpha) for each pixel.
 */
package com.belvovio.watermark.internal.chart.layout.imaging.internal.rows;

import com.belvovio.watermark.internal.chart.layout.imaging.internal.png.PngStream;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.png.ScanLine;

import java.awt.image.BufferedImage;

/**
 * Truecolour rows with alpha of 16 bits a sample (ISO/IEC 15948, 6.1): each sample keeps its high
 * byte.
 */
public class Truecolour16AlphaReader extends ImageRows {
    public Truecolour16AlphaReader(PngStream context, BufferedImage image) {
        super(context, image);
    }

    @Override
    protected void fillArgbRow(ScanLine row, int[] argb) {
        // When it runs, unpack joins each pair of bytes high byte first, so bytes 0x12, 0x34 give
        // the sample 0x1234.
        if (!row.unpacked)
            row = row.unpack();
        for (int x = 0; x < argb.length; x++) {
            final int i = x * 4;
            // Shifting right by 8 keeps each sample's high byte, so alpha 0xFFFF and red 0xABCD
            // give 0xFFAB....
            argb[x] = (row.samples[i + 3] >> 8) << 24 | (row.samples[i] >> 8) << 16 | (row.samples[i + 1] >> 8) << 8
                    | (row.samples[i + 2] >> 8);
        }
    }
}
