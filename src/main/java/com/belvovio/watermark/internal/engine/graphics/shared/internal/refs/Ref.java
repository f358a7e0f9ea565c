package com.belvovio.watermark.internal.engine.graphics.shared.internal.refs;

/**
 * A holder passed where a method hands back a value through its argument: the callee reads and
 * replaces {@code value}, the caller reads it afterwards.
 */
public class Ref<T> {
    public T value;

    public Ref() {
    }

    public Ref(T value) {
        this.value = value;
    }
}
