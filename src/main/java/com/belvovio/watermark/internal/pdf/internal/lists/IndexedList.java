package com.belvovio.watermark.internal.pdf.internal.lists;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Values sorted by an integer key (the .NET SortedList): a value is read by its position in key
 * order, and a key can be added once.
 */
public class IndexedList {
    private final List<Integer> keys = new ArrayList<Integer>();
    private final List<Object> values = new ArrayList<Object>();

    public void addItem(int key, Object value) {
        int position = Collections.binarySearch(keys, key);
        if (position >= 0) {
            throw new ArgumentException("An entry with the same key already exists.");
        }
        position = -position - 1;
        keys.add(position, key);
        values.add(position, value);
    }

    public int size() {
        return keys.size();
    }

    /**
     * The value at the position given, counted in ascending key order from 0.
     */
    public Object get(int index) {
        return values.get(index);
    }
}
