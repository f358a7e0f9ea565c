/*
 * Tracks a current value against its constructed value in the same way as TrackableBox, but
 * without type checks in the constructor, and it passes values through TypeUtils.box when
 * comparing. copyValue makes an empty instance and fills it through CloneTo, which delegates to
 * copyTo to copy value, initialValue and hasValue. valuesNotEqual is the negation of valuesEqual.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/*package*/ class TrackableValue<T> extends ChartComponent {
    private T value;
    private T initialValue;
    private boolean hasValue;

    public TrackableValue() { }

    public T getValue() {
        return this.value;
    }

    /*package*/ TrackableValue(T value) {
        this.value = value;
        this.initialValue = value;
        this.hasValue = true;
    }

    /*package*/ void setValue(T value) {
        this.value = value;
    }

    /*package*/ void copyFrom(TrackableValue<T> other) {
        this.value = other.value;
    }

    /*package*/ void setValueIf(boolean condition, CellCollection cells, T value) {
        if (condition) {
            this.setValueIfChanged(cells, value);
        }
    }

    /*package*/ void setValueIfChanged(CellCollection cells, T newValue) {
        // The comparison is against the initial value, so passing that value leaves the current
        // value unchanged.
        if (!ObjectHelper.<T>equalsNullSafe(TypeUtils.<T>box(newValue), TypeUtils.<T>box(this.initialValue))) {
            this.value = newValue;
        }
    }

    public static <T> boolean valuesEqual(TrackableValue<T> a, TrackableValue<T> b) {
        // b is copied first; the copy keeps the same value reference, so only the values decide
        // the result.
        return a.valueEquals(b.copyValue());
    }

    public static <T> boolean valuesNotEqual(TrackableValue<T> a, TrackableValue<T> b) {
        return !TrackableValue.valuesEqual(a, b);
    }

    public boolean valueEquals(TrackableValue<T> other) {
        // The current value must be non-null, as it must for hashCode below.
        return this.value.equals(TypeUtils.<T>box(other.value));
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        else {
            return TypeUtils.isInstance(obj, TrackableValue.class) && this.valueEquals(TypeUtils.cast(obj, TrackableValue.class).copyValue());
        }
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    public void copyTo(TrackableValue target) {
        TrackableValue<T> typedTarget = target;
        typedTarget.value = this.value;
        typedTarget.initialValue = this.initialValue;
        typedTarget.hasValue = this.hasValue;
    }

    public TrackableValue copyValue() {
        TrackableValue target = new TrackableValue();
        // CloneTo casts the target and hands it to copyTo, so all three fields reach the new
        // instance.
        this.CloneTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.copyValue();
    }

    @Override
    public Object Clone() {
        return this.copyValue();
    }

    public void CloneTo(Object target) {
        // A target that is not a TrackableValue throws ClassCastException.
        this.copyTo((TrackableValue) target);
    }
}
