package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.ChartComponent;

import java.util.Arrays;

/**
 * An array setting that keeps the value it was made with, as {@link TrackableValue} does for single
 * values (the custom dash pattern of a line, a:custDash): a new array equal to the initial one
 * leaves the current array as it is. Arrays are compared element by element.
 */
/*package*/ class TrackableArray<T> extends ChartComponent {
    private T[] value;
    private T[] initialValue;

    public TrackableArray() {
    }

    /*package*/ TrackableArray(T[] value) {
        this.value = value;
        this.initialValue = value;
    }

    public T[] getValue() {
        return this.value;
    }

    /*package*/ void setValue(T[] value) {
        this.value = value;
    }

    /*package*/ void copyFrom(TrackableArray<T> other) {
        this.value = other.value;
    }

    /*package*/ TrackableArray<T> copyValue() {
        TrackableArray<T> copy = new TrackableArray<T>(this.initialValue);
        copy.value = this.value == null ? null : this.value.clone();
        return copy;
    }

    @Override
    public Object Clone() {
        return copyValue();
    }

    /*package*/ void setValueIfChanged(CellCollection cells, T[] newValue) {
        if (!Arrays.equals(newValue, this.initialValue)) {
            this.value = newValue;
        }
    }

    public static <T> boolean valuesEqual(TrackableArray<T> a, TrackableArray<T> b) {
        return Arrays.equals(a.value, b.value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TrackableArray && Arrays.equals(this.value, ((TrackableArray<?>) obj).value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.value);
    }
}
