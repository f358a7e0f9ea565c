package com.belvovio.watermark.internal.rtf.writer;

/**
 * The column layout of a frame: the space between each column and the next, in twips.
 */
class ColumnFormat {
    private int[] spacings = new int[0];

    boolean hasSpacing() {
        return spacings.length != 0;
    }

    int[] getSpacings() {
        return spacings;
    }

    void setSpacings(int[] value) {
        spacings = value == null ? new int[0] : value;
    }
}
