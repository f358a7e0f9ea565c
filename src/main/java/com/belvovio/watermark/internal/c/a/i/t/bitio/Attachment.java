package com.belvovio.watermark.internal.c.a.i.t.bitio;

import com.belvovio.watermark.internal.c.a.i.t.color.PixelConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Encodes the decoded sample planes of a stripe into pixels of the target format: the planes (one
 * a component, blockStride bytes a row, their first row the area's top) are interleaved row by
 * row and converted by the converter.
 */
public class Attachment {
    private final PixelConverter converter;
    private final int componentCount;
    private final int blockStride;

    public Attachment(PixelConverter converter, int componentCount, int blockStride) {
        this.converter = converter;
        this.componentCount = componentCount;
        this.blockStride = blockStride;
    }

    /** The pixels of the area in the converter's target format, row after row. */
    public byte[] encodeRegion(byte[][] planes, Rectangle2 area) {
        int width = area.getWidth();
        int rowBytes = (int) (((long) width * this.converter.targetFormat.getBitsPerPixel() + 7) / 8);
        byte[] output = new byte[rowBytes * area.getHeight()];
        byte[] samples = new byte[width * this.componentCount];
        byte[] row = new byte[rowBytes];
        for (int y = 0; y < area.getHeight(); y++) {
            int rowStart = y * this.blockStride + area.getLeft();
            for (int x = 0; x < width; x++) {
                for (int c = 0; c < this.componentCount; c++) {
                    byte[] plane = planes[c];
                    samples[x * this.componentCount + c] = plane != null && rowStart + x < plane.length ? plane[rowStart + x] : 0;
                }
            }
            this.converter.convert(new Rectangle2(area.getLeft(), area.getTop() + y, width, 1), samples, 0, row, 0);
            System.arraycopy(row, 0, output, y * rowBytes, rowBytes);
        }
        return output;
    }
}
