package com.belvovio.watermark.internal.drawing.graphics.codecs.arithmetic;

/** A value held by reference, so a coder's context can be updated where it is kept. */
public class AttributeIndex<T> {
    private T value;

    public AttributeIndex(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
