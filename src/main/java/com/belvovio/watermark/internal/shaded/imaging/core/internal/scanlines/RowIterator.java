package com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines;

/**
 * Visits each pixel of a region, row by row, with the byte cursor at that pixel's locked bytes.
 */
public class RowIterator {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final ByteBuffer2 buffer;

    /**
     * Called for each pixel: its place in the region, its place in the image, and the cursor.
     */
    public interface RasterCallback {
        void visit(int srcX, int srcY, int destX, int destY, ByteBuffer2 buffer);
    }

    public RowIterator(int x, int y, int width, int height, ByteBuffer2 buffer) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.buffer = buffer;
    }

    public void iterate(RasterCallback callback) {
        for (int row = 0; row < height; row++) {
            buffer.moveToRow(row);
            for (int column = 0; column < width; column++) {
                callback.visit(column, row, x + column, y + row, buffer);
            }
        }
    }
}
