/*
 * Wraps one value together with the value it was constructed with, so later writes can be checked
 * against that starting point. The value-taking constructor stores both and refuses some kinds of
 * value that can already be tracked. The no-arg constructor leaves every field null or false;
 * copyBox uses it to make a target for CloneTo. Equality and hashCode depend only on the current
 * value.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/*package*/ class TrackableBox<T> extends ChartComponent {
    private T value;
    private T initialValue;
    private boolean hasValue;

    public TrackableBox() { }

    public T getValue() {
        return this.value;
    }

    /*package*/ TrackableBox(T value) {
        // ArrayUtil and ColorEffectiveData are refused only on an exact class match, while any
        // class assignable to Trackable is refused. A null value passes every check and is stored.
        if (value != null && TypeUtils.typeOf(value.getClass()) == TypeUtils.typeOf(ArrayUtil.class)) {
            throw new InvalidOperationException("Use special TrackedArray<T> class instead.");
        }
        else if (value != null && TypeUtils.typeOf(Trackable.class).isAssignableFrom(TypeUtils.typeOf(value.getClass()))) {
            throw new InvalidOperationException("BaseEffectiveDataPVITemp (i.e. IEffectiveDataPVITemp) objects are already trackable.");
        }
        else if (value != null && TypeUtils.typeOf(value.getClass()) == TypeUtils.typeOf(ColorEffectiveData.class)) {
            throw new InvalidOperationException("ColorEffectiveData is already trackable.");
        }
        else {
            this.value = value;
            this.initialValue = value;
            this.hasValue = true;
        }
    }

    /*package*/ void setValue(T value) {
        // Changes only the current value; initialValue keeps the constructor's value.
        this.value = value;
    }

    /*package*/ void copyFrom(TrackableBox<T> other) {
        // Copies the current value only; initialValue and hasValue stay as they were.
        this.value = other.value;
    }

    /*package*/ void setValueIf(boolean condition, CellCollection cells, T value) {
        if (condition) {
            this.setValueIfChanged(cells, value);
        }
    }

    /*package*/ void setValueIfChanged(CellCollection cells, T newValue) {
        // The comparison is against the initial value, not the current one: with initial A and
        // current B, passing A leaves the value at B.
        if (!ObjectHelper.<T>equalsNullSafe(newValue, this.initialValue)) {
            this.value = newValue;
        }
    }

    public static <T> boolean valuesEqual(TrackableBox<T> a, TrackableBox<T> b) {
        // The copy holds the same value reference, so this gives the same result as
        // a.valueEquals(b).
        return a.valueEquals(b.copyBox());
    }

    public boolean valueEquals(TrackableBox<T> other) {
        // The current value must be non-null or this throws NullPointerException, and the same
        // holds for hashCode.
        return this.value.equals(other.value);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        else {
            // A null or non-TrackableBox argument gives false; otherwise only the current values
            // are compared.
            return TypeUtils.isInstance(obj, TrackableBox.class) && this.valueEquals(TypeUtils.cast(obj, TrackableBox.class).copyBox());
        }
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    public void CloneTo(TrackableBox target) {
        TrackableBox<T> typedTarget = target;
        // These are reference assignments, so target and source share the same value object.
        typedTarget.value = this.value;
        typedTarget.initialValue = this.initialValue;
        typedTarget.hasValue = this.hasValue;
    }

    public TrackableBox copyBox() {
        TrackableBox target = new TrackableBox();
        this.CloneTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.copyBox();
    }

    @Override
    public Object Clone() {
        return this.copyBox();
    }
}
