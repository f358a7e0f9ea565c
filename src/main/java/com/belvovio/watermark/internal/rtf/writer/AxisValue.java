package com.belvovio.watermark.internal.rtf.writer;

/**
 * One value on a chart axis scale (a tick or a candidate for one): its position among the axis
 * values, its value on the axis (a date as its OLE Automation date), whether its tick shows, and
 * what its label is. The kinds of value (an unlabelled tick, a labelled number or date) fill in
 * the label: getValueType is 0 for a value without a label and 2 for a date, the value type the
 * date scale builds its ticks for. Values order by their axis value, then by index.
 */
abstract class AxisValue implements Comparable<AxisValue> {
    private final int index;
    private final float value;
    private final boolean visible;

    protected AxisValue(int index, double value, boolean visible) {
        this.index = index;
        this.value = (float) value;
        this.visible = visible;
    }

    /** The value's position among the axis values (the category or point index). */
    final int getIndex() {
        return index;
    }

    /** The value on the axis; for a date, its OLE Automation date. */
    final float getValue() {
        return value;
    }

    /** Whether the value's tick is drawn. */
    final boolean isVisible() {
        return visible;
    }

    /** The kind of value: 0 for one without a label, 2 for a date. */
    abstract int getValueType();

    /** Whether the value is a date. */
    abstract boolean isDate();

    /** The label text of the value; "" for one without a label. */
    abstract String getStringValue();

    public int compareTo(AxisValue other) {
        int byValue = Float.compare(value, other.value);
        return byValue != 0 ? byValue : Integer.compare(index, other.index);
    }
}
