package com.belvovio.watermark.internal.rtf.writer;

/**
 * A point of a chart's cached data (c:pt): its index and its value.
 */
abstract class CachePoint {
    private final int index;

    CachePoint(int index) {
        this.index = index;
    }

    int getIndex() {
        return index;
    }

    /** The value as text. */
    abstract String getStringValue();
}
