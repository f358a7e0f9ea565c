/*
 * Copies raw PNG row bytes straight into the image's byte buffer with no per-pixel conversion.
 * render switches stream preprocessing off, then copies rowBytes bytes of each raw row to offset y
 * * rowBytes. The image buffer therefore has to use exactly the PNG row layout.
 */
package com.belvovio.watermark.internal.chart.layout.imaging.internal.rows;

import com.belvovio.watermark.internal.chart.layout.imaging.internal.png.PngStream;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.png.ScanLine;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class RawRows extends ImageRows {
    private int[] palette;
    private boolean hasPalette;

    public RawRows(PngStream context, BufferedImage image) {
        super(context, image);
        hasPalette = context.getChunks().getTransparency() != null;
        if (hasPalette)
            palette = context.getChunks().getTransparency().getAlphaValues();
    }

    /**
     * Does nothing; the render override here never calls it.
     */
    @Deprecated
    @Override
    protected void fillArgbRow(ScanLine row, int[] argb) {

    }

    @Override
    public void render() {
        /* Memcpy */
        final int height = this.context.header.height;
        ScanLine raw;
        // Must be set before the first getRawRow call. It changes state on the shared stream, and
        // render never switches it back on.
        context.setPreprocessing(false);
        for (int y = 0; y < height; y++) {
            raw = context.getRawRow(y);
            this.fillImageRow(raw, this.image);
        }
    }

    @Override
    protected void fillImageRow(ScanLine row, BufferedImage image) {
        final byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
        final int y = row.getIndex();
        final int rowBytes = this.context.header.rowBytes;
        // Example: with rowBytes 40, row 2 lands at byte offset 80.
        System.arraycopy(row.getBytes(), 0, data, y * rowBytes, rowBytes);
    }
}
