package com.belvovio.watermark.internal.drawing.graphics.codecs.bitmaps;

/**
 * A bilevel bitmap as the context decoders read it: one byte a pixel (0 or 1), rows of the columns
 * plus a border of blank pixels, with a blank row below the first and above the last row, so the
 * context templates may read left, right and below a pixel by offset.
 */
public class MimeMessage {
    private final int rows;
    private final int columns;
    private final int border;
    private final byte[] pixels;

    public MimeMessage(int rows, int columns, int border) {
        this.rows = rows;
        this.columns = columns;
        this.border = border;
        this.pixels = new byte[(rows + 2) * (columns + border) + 2 * border];
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    /** The offset of the first pixel of the row. */
    public int getRowOffset(int row) {
        return (row + 1) * (columns + border) + border;
    }

    /** The pixel at the offset, 0 or 1. */
    public int getPixel(int offset) {
        return pixels[offset];
    }

    public void setPixel(int offset, int value) {
        pixels[offset] = (byte) value;
    }
}
