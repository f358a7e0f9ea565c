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
}
