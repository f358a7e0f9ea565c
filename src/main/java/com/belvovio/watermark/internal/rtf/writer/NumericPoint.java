package com.belvovio.watermark.internal.rtf.writer;

/**
 * A point of a number cache (c:numCache): its value and its number format (formatCode; empty where
 * it takes the cache's).
 */
class NumericPoint extends CachePoint {
    private final double value;
    private String formatCode;

    NumericPoint(int index, double value, String formatCode) {
        super(index);
        this.value = value;
        this.formatCode = formatCode;
    }

    double getValue() {
        return value;
    }

    @Override
    String getStringValue() {
        return com.belvovio.watermark.internal.common.Numbers.formatNumber(value);
    }

    String getFormatCode() {
        return formatCode;
    }

    void setFormatCode(String value) {
        formatCode = value;
    }
}
