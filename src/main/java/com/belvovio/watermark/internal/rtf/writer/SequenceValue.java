package com.belvovio.watermark.internal.rtf.writer;

/**
 * The number a SEQ field sequence has at a place of the document (ECMA-376 part 1, 17.16.5.57).
 */
class SequenceValue {
    private final double value;

    SequenceValue(double value) {
        this.value = value;
    }

    double getValue() {
        return value;
    }
}
