package com.belvovio.watermark.internal.rtf.writer;

/**
 * The values of a chart series (its categories or its values) as values of an axis, by point index.
 */
final class ValueSeries {
    private final AxisValue[] values;

    ValueSeries(AxisValue[] values) {
        this.values = values;
    }

    int getCount() {
        return values.length;
    }

    /** The value of the point; null where the point has none. */
    AxisValue getValueAt(int index) {
        return index >= 0 && index < values.length ? values[index] : null;
    }
}
