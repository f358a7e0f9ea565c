package com.belvovio.watermark.internal.c.a.s.internal.support;

/**
 * A value that may be absent (as .NET's Nullable): the no-argument form holds none.
 */
public class ValueHolder<T> {
    private T value;
    private ValueHolder<T> link;

    public ValueHolder() {
        this.value = null;
    }

    public ValueHolder(T value) {
        this.value = value;
    }

    public boolean hasValue() {
        return this.value != null || this.link != null && this.link.hasValue();
    }

    /**
     * The value, or null when there is none (no exception).
     */
    public T getRawValue() {
        return this.value != null || this.link == null ? this.value : this.link.getRawValue();
    }

    /**
     * Throws InvalidOperationException when there is no value, as Nullable.Value does.
     */
    public T getValue() {
        if (!hasValue()) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("Nullable object must have a value.");
        }
        return getRawValue();
    }

    /**
     * This holder itself, as the holder that another one is attached to.
     */
    public ValueHolder<T> getHolder() {
        return this;
    }

    /**
     * Takes the other holder's value as its own (the copy of a .NET Nullable value): none when the
     * other is null or holds none.
     */
    public void copyFrom(ValueHolder<T> other) {
        this.value = other == null ? null : other.getRawValue();
        this.link = null;
    }

    /**
     * Links the other holder to this one: while the other holds no value of its own, it answers
     * with this holder's value.
     */
    public void attach(ValueHolder<T> other) {
        if (other != null && other != this) {
            other.link = this;
        }
    }

    /** Gives the other holder this one's value (none when this holds none). */
    public void assign(ValueHolder<T> other) {
        if (other != null) {
            other.copyFrom(this);
        }
    }

    /** Gives the other holder this one's value (= assign). */
    public void copyTo(ValueHolder<T> other) {
        assign(other);
    }

    /** A holder of this one's value, of its own. */
    public ValueHolder<T> copy() {
        return new ValueHolder<T>(getRawValue());
    }

    /**
     * The value as a value of the type (a primitive type gives its boxed form): a number is
     * converted, anything else is given as it is; throws as getValue when there is none.
     */
    public Object getValueAs(Class<?> type) {
        T raw = getValue();
        if (raw instanceof Number) {
            Number number = (Number) raw;
            if (type == Integer.TYPE || type == Integer.class) {
                return Integer.valueOf(number.intValue());
            }
            if (type == Short.TYPE || type == Short.class) {
                return Short.valueOf(number.shortValue());
            }
            if (type == Long.TYPE || type == Long.class) {
                return Long.valueOf(number.longValue());
            }
            if (type == Byte.TYPE || type == Byte.class) {
                return Byte.valueOf(number.byteValue());
            }
            if (type == Float.TYPE || type == Float.class) {
                return Float.valueOf(number.floatValue());
            }
            if (type == Double.TYPE || type == Double.class) {
                return Double.valueOf(number.doubleValue());
            }
        }
        return raw;
    }
}
