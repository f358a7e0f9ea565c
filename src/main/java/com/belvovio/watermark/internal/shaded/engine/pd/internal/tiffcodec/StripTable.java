package com.belvovio.watermark.internal.shaded.engine.pd.internal.tiffcodec;

/**
 * The rows of an image's strips: strip i starts at row i times the rows a strip; the strip after
 * the last starts at the image's height.
 */
public class StripTable {
    private final int rowsPerStrip;
    private final int stripCount;
    private final int height;

    public StripTable(int rowsPerStrip, int stripCount, int height) {
        this.rowsPerStrip = Math.max(1, rowsPerStrip);
        this.stripCount = stripCount;
        this.height = height;
    }

    public int getStartRow(int strip) {
        if (strip >= this.stripCount) {
            return this.height;
        }
        return (int) Math.min((long) strip * this.rowsPerStrip, this.height);
    }

    /** The strip that holds the row. */
    public int getStripIndex(int row) {
        return Math.max(0, Math.min(row / this.rowsPerStrip, this.stripCount - 1));
    }
}
