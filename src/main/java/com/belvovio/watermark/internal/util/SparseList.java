package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeMap;

/**
 * A list indexed by integers that holds only the indexes set (a sparse array): each index one
 * value, the values in index order.
 */
public class SparseList {
    private final TreeMap<Integer, Object> items = new TreeMap<Integer, Object>();

    /** The value at the index, or null where none is set. */
    public Object get(int index) {
        return items.get(index);
    }

    /** Sets the value at the index, over any value there. */
    public void set(int index, Object value) {
        items.put(index, value);
    }

    public boolean containsKey(int index) {
        return items.containsKey(index);
    }

    /** Adds the value at an index that holds none; an index already set throws. */
    public void add(int index, Object value) {
        if (items.containsKey(index)) {
            throw new ArgumentException("An item with the same key has already been added.");
        }
        items.put(index, value);
    }

    /** The values, in index order. */
    public Collection<Object> getValues() {
        return new ArrayList<Object>(items.values());
    }
}
