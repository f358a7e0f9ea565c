/*
 * Converts indexed-colour scan lines to ARGB. The constructor looks up the transparency chunk once
 * and keeps its alpha values. fillArgbRow unpacks the row if needed and reads one palette index
 * per pixel. It looks up the RGB entry in the palette chunk, then ORs in the alpha from the kept
 * table, which defaults to 255.
 */
package com.belvovio.watermark.internal.chart.layout.imaging.internal.rows;

import com.belvovio.watermark.internal.c.a.s.internal.pngread.PaletteReadChunk;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.png.PngStream;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.png.ScanLine;

import java.awt.image.BufferedImage;

public class PaletteRows extends ImageRows {
    private int[] palette;
    private boolean hasPalette;

    public PaletteRows(PngStream context, BufferedImage image) {
        super(context, image);
        // True when a transparency chunk exists, in which case its alpha values are stored in the
        // palette field.
        hasPalette = context.getChunks().getTransparency() != null;
        if (hasPalette)
            palette = context.getChunks().getTransparency().getAlphaValues();
    }

    @Override
    protected void fillArgbRow(ScanLine row, int[] argb) {
        if (!row.unpacked)
            row = row.unpack();
        /* If indexed, sample is padded byte */
        boolean indexed8bit = row.type == ScanLine.Type.BYTE;
        // This local variable shadows the alpha-table field of the same name.
        final PaletteReadChunk palette = context.getChunks().getPalette();
        int sample;
        // Reused for every pixel; getEntry fills its three components, which are then packed as
        // red, green and blue.
        int[] argbSample = new int[3];
        for (int x = 0; x < argb.length; x++) {
            // 8-bit indices are masked, so a stored byte of -56 is read back as index 200.
            sample = indexed8bit ? row.bytes[x] & 0xFF : row.samples[x];
            // An index beyond the palette becomes black, and its alpha is still taken from the
            // transparency lookup below.
            if (sample >= palette.getEntryCount())
                argbSample[0] = argbSample[1] = argbSample[2] = 0x00;
            else
                palette.getEntry(sample, argbSample);
            argb[x] = argbSample[0] << 16 | argbSample[1] << 8 | argbSample[2];
            /* Handle indexed with alpha */
            if (hasPalette) {
                // Example: with an alpha table of length 3, index 1 uses table[1] and index 5 gets
                // 255, fully opaque.
                final int transparent = sample < this.palette.length ? this.palette[sample] : 255;
                argb[x] |= transparent << 24;
            } else {
                argb[x] |= 0xFF << 24;
            }
        }
    }
}
