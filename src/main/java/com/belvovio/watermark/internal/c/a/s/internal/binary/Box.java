/*
 * Wraps one value of any type as a Boxed and records its runtime class when it is built from a
 * value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

class Box<T> extends Boxed {
    private T value;
    private Class<T> type;

    public Box() {
    }

    public Box(T value) {
        this.value = value;
        // The value must not be null because getClass is called on it; the no-argument constructor
        // leaves the type unset, and setValue2 never updates it.
        this.type = (Class<T>) value.getClass();
    }

    @Override
    public Boxed copy() {
        return new Box<>(this.value);
    }

    public T getValue4() {
        return this.value;
    }

    public void setValue2(T value) {
        this.value = value;
    }

    @Override
    public Object unwrap() {
        return this.value;
    }

    @Override
    public Class<T> getValueType() {
        return this.type;
    }
}
