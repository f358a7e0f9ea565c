package com.belvovio.watermark.internal.rtf.writer;

/**
 * An axis value without a label: a tick the scale places between labelled ones, or a date tick
 * whose label is not shown.
 */
final class UnlabeledValue extends AxisValue {
    UnlabeledValue(int index, double value, boolean visible) {
        super(index, value, visible);
    }

    int getValueType() {
        return 0;
    }

    boolean isDate() {
        return false;
    }

    String getStringValue() {
        return "";
    }
}
