package com.belvovio.watermark.internal.lib.core.pd.internal.common;

/**
 * A value created on first request (.NET Lazy&lt;T&gt;): the factory runs once, and every later
 * request returns the same value. A factory that throws runs again on the next request.
 */
public class Lazy<T> {
    private LazyValueFactory<T> factory;
    private T value;
    private boolean created;

    public Lazy(LazyValueFactory<T> factory) {
        this.factory = factory;
    }

    public synchronized T getValue() {
        if (!created) {
            value = factory.create();
            created = true;
            factory = null;
        }
        return value;
    }

    public synchronized boolean isValueCreated() {
        return created;
    }
}
