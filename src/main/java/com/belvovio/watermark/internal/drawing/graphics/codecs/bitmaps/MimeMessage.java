package com.belvovio.watermark.internal.drawing.graphics.codecs.bitmaps;

/**
 * A bilevel bitmap as the context decoders read it: one byte a pixel (0 or 1), rows of the columns
 * plus a border of blank pixels, with a blank row below the first and above the last row, so the
 * context templates may read left, right and below a pixel by offset.
 */
public class MimeMessage {
    private int rows;
    private int columns;
    private int border;
    private byte[] pixels;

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

    /** The number of gray levels of a pixel: 2 for a bilevel bitmap, 1 + s * s for one reduced s times. */
    private int grays = 2;

    /** An empty bitmap; {@link #init} gives it a size. */
    public MimeMessage() {
        this(0, 0, 0);
    }

    /** Makes the bitmap blank, of the rows and columns, with the border (the sizes of a decoded mark). */
    public void setPosition(int rows, int columns, int border) {
        this.rows = rows;
        this.columns = columns;
        this.border = border;
        this.pixels = new byte[(rows + 2) * (columns + border) + 2 * border];
    }

    /** As {@link #setPosition}, giving the bitmap. */
    public MimeMessage init(int rows, int columns, int border) {
        setPosition(rows, columns, border);
        return this;
    }

    public int getBorder() {
        return border;
    }

    public int getGrays() {
        return grays;
    }

    public void setGrays(int value) {
        grays = value;
    }

    /** The pixel of the row (counted from the bottom) and column; 0 outside the bitmap. */
    public int get(int row, int column) {
        if (row < 0 || row >= rows || column < 0 || column >= columns) {
            return 0;
        }
        return pixels[getRowOffset(row) + column] & 0xFF;
    }

    /**
     * Adds the pixels of the bitmap to this one, its bottom left corner at the column and row given
     * in the units of the bitmap: with a reduction above 1, each pixel of this bitmap gathers the
     * sum of the reduction-by-reduction pixels that fall on it (capped at the gray levels).
     */
    public void blit(MimeMessage bitmap, int x, int y, int subsample) {
        int max = grays - 1;
        for (int sr = 0; sr < bitmap.getRows(); sr++) {
            int dr = Math.floorDiv(y + sr, subsample);
            if (dr < 0 || dr >= rows) {
                continue;
            }
            int source = bitmap.getRowOffset(sr);
            int target = getRowOffset(dr);
            for (int sc = 0; sc < bitmap.getColumns(); sc++) {
                int value = bitmap.pixels[source + sc];
                if (value == 0) {
                    continue;
                }
                int dc = Math.floorDiv(x + sc, subsample);
                if (dc >= 0 && dc < columns) {
                    pixels[target + dc] = (byte) Math.min(max, (pixels[target + dc] & 0xFF) + value);
                }
            }
        }
    }
}
