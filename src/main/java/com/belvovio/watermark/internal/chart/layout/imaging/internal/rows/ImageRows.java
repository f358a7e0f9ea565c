/*
 * Base for copying decoded PNG scan lines into a BufferedImage. The default render reuses one int
 * array as wide as the image, has the subclass fill it with packed ARGB for each row, and stores
 * that row with setRGB. Subclasses that write raw bytes instead override render and fillImageRow.
 */
package com.belvovio.watermark.internal.chart.layout.imaging.internal.rows;

import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.png.PngStream;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.png.ScanLine;

import java.awt.image.BufferedImage;

public abstract class ImageRows {
    protected PngStream context;
    protected BufferedImage image;

    protected ImageRows(PngStream context, BufferedImage image) {
        this.context = context;
        this.image = image;
    }

    public void render() {
        int[] argb;
        ScanLine row;
        final int width = this.context.header.width;
        final int height = this.context.header.height;
        // A single buffer is shared by all rows, and each row overwrites the previous contents.
        argb = new int[this.context.header.width];
        for (int y = 0; y < height; y++) {
            row = context.getRow(y);
            this.fillArgbRow(row, argb);
            // The region is only one row high, so the scansize argument never moves the read to
            // another row.
            this.image.setRGB(0, y, width, 1, argb, 0, 1);
        }
    }

    protected abstract void fillArgbRow(ScanLine row, int[] argb);

    /**
     * Throws unless a subclass overrides it.
     */
    protected void fillImageRow(ScanLine row, BufferedImage image) {
        throw new NotImplementedException();
    }
}
