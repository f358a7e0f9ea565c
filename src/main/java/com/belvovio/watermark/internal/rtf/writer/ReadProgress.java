package com.belvovio.watermark.internal.rtf.writer;

/**
 * How far the reading has come: the number of parts to read, which the header gives once it is
 * read.
 */
final class ReadProgress {
    private int total;

    int getTotal() {
        return total;
    }

    void setTotal(int value) {
        total = value;
    }
}
