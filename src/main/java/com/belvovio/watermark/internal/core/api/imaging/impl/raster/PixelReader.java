package com.belvovio.watermark.internal.core.api.imaging.impl.raster;

/**
 * Reads the pixels of a rendered pixmap as ARGB, rows counted from the top.
 */
public class PixelReader {
    private final Pixmap pixmap;

    public PixelReader(Pixmap pixmap) {
        this.pixmap = pixmap;
    }

    /**
     * Copies the rectangle (top counted from the top row) into the buffer from the offset, stride
     * values a row; pixels outside the pixmap are white.
     */
    public void read(int left, int top, int width, int height, int[] buffer, int offset, int stride) {
        int rows = pixmap.getRows();
        for (int y = 0; y < height; y++) {
            int row = rows - 1 - (top + y);
            for (int x = 0; x < width; x++) {
                int column = left + x;
                int rgb = row >= 0 && row < rows && column >= 0 && column < pixmap.getColumns()
                        ? pixmap.getPixel(row, column) : 0xFFFFFF;
                buffer[offset + y * stride + x] = 0xFF000000 | rgb;
            }
        }
    }
}
