/*
 * Turns one row of 8-bit truecolour-with-alpha samples into ARGB pixels, four samples (red, green,
 * blue, alpha) to a pixel.
 */
package com.belvovio.watermark.internal.chart.layout.imaging.internal.rows;

import com.belvovio.watermark.internal.chart.layout.imaging.internal.png.PngStream;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.png.ScanLine;

import java.awt.image.BufferedImage;

/**
 * Truecolour rows with alpha of 8 bits a sample (ISO/IEC 15948, 6.1): red, green, blue, alpha.
 */
public class TruecolourAlphaReader extends ImageRows {
    public TruecolourAlphaReader(PngStream context, BufferedImage image) {
        super(context, image);
    }

    @Override
    protected void fillArgbRow(ScanLine row, int[] argb) {
        if (!row.unpacked)
            row = row.unpack();
        for (int x = 0; x < argb.length; x++) {
            final int i = x * 4;
            // Each sample is 0 to 255, so it fills its own byte; R, G, B, A at 10, 20, 30, 128
            // give 0x800A141E.
            argb[x] = row.samples[i + 3] << 24 | row.samples[i] << 16 | row.samples[i + 1] << 8 | row.samples[i + 2];
        }
    }
}
