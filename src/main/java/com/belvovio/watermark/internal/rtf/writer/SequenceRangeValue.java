package com.belvovio.watermark.internal.rtf.writer;

/**
 * The numbers a SEQ field sequence has at the start and the end of a range (an index entry's page
 * range bookmark).
 */
final class SequenceRangeValue extends SequenceValue {
    private final int startValue;
    private final int endValue;

    SequenceRangeValue(int startValue, int endValue) {
        super(startValue);
        this.startValue = startValue;
        this.endValue = endValue;
    }

    int getStartValue() {
        return startValue;
    }

    int getEndValue() {
        return endValue;
    }
}
