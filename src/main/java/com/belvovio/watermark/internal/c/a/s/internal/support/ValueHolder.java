package com.belvovio.watermark.internal.c.a.s.internal.support;

/**
 * A value that may be absent (as .NET's Nullable): the no-argument form holds none.
 */
public class ValueHolder<T> {
    private final T value;

    public ValueHolder() {
        this.value = null;
    }

    public ValueHolder(T value) {
        this.value = value;
    }

    public boolean hasValue() {
        return this.value != null;
    }

    /**
     * The value, or null when there is none (no exception).
     */
    public T getRawValue() {
        return this.value;
    }

    /**
     * Throws InvalidOperationException when there is no value, as Nullable.Value does.
     */
    public T getValue() {
        if (this.value == null) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("Nullable object must have a value.");
        }
        return this.value;
    }
}
