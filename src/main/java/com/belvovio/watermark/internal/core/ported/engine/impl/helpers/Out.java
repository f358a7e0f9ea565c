package com.belvovio.watermark.internal.core.ported.engine.impl.helpers;

/**
 * The holder of an out parameter: the callee sets {@link #value}.
 */
public class Out<T> {
    public T value;

    public Out(T value) {
        this.value = value;
    }
}
