package com.belvovio.watermark.internal.rtf.writer;

/**
 * A point of a string cache (c:strCache).
 */
class TextPoint extends CachePoint {
    private final String value;

    TextPoint(int index, String value) {
        super(index);
        this.value = value;
    }

    @Override
    String getStringValue() {
        return value;
    }
}
