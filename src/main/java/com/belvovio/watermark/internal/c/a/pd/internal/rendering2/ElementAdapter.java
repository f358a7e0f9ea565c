package com.belvovio.watermark.internal.c.a.pd.internal.rendering2;

/**
 * An element of a page's content read through the content it stands for.
 */
public abstract class ElementAdapter<T> {
    private final T adaptee;

    protected ElementAdapter(T adaptee) {
        this.adaptee = adaptee;
    }

    public T getAdaptee() {
        return this.adaptee;
    }
}
