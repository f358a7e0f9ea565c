package com.belvovio.watermark.internal.cells;

/**
 * The formula tokens of a value, as they are written after a record.
 */
class ExpressionData {
    private final byte[] bytes;

    ExpressionData(RecordValue value) {
        bytes = value.tokens == null ? new byte[0] : value.tokens;
    }

    byte[] getBytes() {
        return bytes;
    }

    int getLength() {
        return bytes.length;
    }
}
