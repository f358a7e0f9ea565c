package com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines;

/**
 * Runs an operation once for each pixel of a region, row by row, over the image's elements and
 * the locked bytes together; the operation reads and writes one pixel of each.
 */
public class RowTransform {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final IntBuffer ints;
    private final ByteBuffer2 bytes;

    /**
     * Converts one pixel between the image's elements and the locked bytes.
     */
    public interface RowOperation {
        void apply(IntBuffer ints, ByteBuffer2 bytes);
    }

    public RowTransform(int x, int y, int width, int height, IntBuffer ints, ByteBuffer2 bytes) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.ints = ints;
        this.bytes = bytes;
    }

    public void apply(RowOperation operation) {
        for (int row = 0; row < height; row++) {
            ints.moveToRow(row);
            bytes.moveToRow(row);
            for (int column = 0; column < width; column++) {
                operation.apply(ints, bytes);
            }
        }
    }
}
