/*
 * Turns gray-plus-alpha PNG scan lines into image pixels. render asks the stream for each row from
 * 0 to height-1 and writes four bytes per pixel directly into the image's byte buffer. Each group
 * of four holds alpha first, then the gray value three times. For 16-bit samples only the high
 * byte is kept.
 */
package com.belvovio.watermark.internal.chart.layout.imaging.internal.rows;

import com.belvovio.watermark.internal.chart.layout.imaging.internal.png.PngStream;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.png.ScanLine;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class GrayAlphaRows extends ImageRows {
    public GrayAlphaRows(PngStream context, BufferedImage image) {
        super(context, image);
    }

    @Deprecated
    @Override
    protected void fillArgbRow(ScanLine row, int[] argb) {
        // 16-bit samples keep their high byte, as the other 16-bit readers do.
        final int shift = context.header.bitDepth == 16 ? 8 : 0;
        for (int x = 0; x < argb.length; x++) {
            // The stride here comes from the header's channel count, while fillImageRow uses a
            // fixed stride of 2.
            int sampleIdx = x * context.header.channels;
            final int intensity = row.samples[sampleIdx] >> shift;
            final int alpha = row.samples[sampleIdx + 1] >> shift;
            // Example: intensity 0x80 with alpha 0xFF packs to 0xFF808080.
            argb[x] = (alpha << 24) | intensity << 16 | intensity << 8 | intensity;
        }
    }

    @Override
    public void render() {
        final int height = this.context.header.height;
        for (int y = 0; y < height; y++) {
            ScanLine row = context.getRow(y);
            this.fillImageRow(row, this.image);
        }
    }

    @Override
    protected void fillImageRow(ScanLine row, BufferedImage image) {
        // The raster must be backed by a DataBufferByte, otherwise this cast throws
        // ClassCastException.
        final byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
        final int y = row.getIndex();
        final int width = this.context.header.width;
        // Assumes four bytes per pixel and no row padding, e.g. width 10 and y 3 give offset 120.
        final int rowOffset = y * (width * 4);
        // Example: the 16-bit sample 0xABCD shifted right by 8 gives 0xAB, and 8-bit samples are
        // used unchanged.
        final int shift = this.context.header.bitDepth == 16 ? 8 : 0;
        for (int x = 0; x < width; x++) {
            final int sampleIdx = x * 2;
            final int fill = rowOffset + x * 4;
            final int intensity = row.samples[sampleIdx] >> shift;
            final int alpha = row.samples[sampleIdx + 1] >> shift;
            // Alpha goes in the first byte of each four. The three colour bytes are equal, so
            // their order among themselves does not matter.
            data[fill] = (byte) (alpha);
            data[fill + 1] = (byte) intensity;
            data[fill + 2] = (byte) intensity;
            data[fill + 3] = (byte) intensity;
        }
    }
}
