package com.belvovio.watermark.internal.util;

import java.util.AbstractList;

/**
 * A fixed-size list view over an object array (what ListHelpers.fromArray copies into a new
 * ArrayList).
 */
public class ArrayWrapper extends AbstractList<Object> {
    private final Object[] items;

    public ArrayWrapper(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public Object set(int index, Object value) {
        Object previous = items[index];
        items[index] = value;
        return previous;
    }

    @Override
    public int size() {
        return items.length;
    }
}
