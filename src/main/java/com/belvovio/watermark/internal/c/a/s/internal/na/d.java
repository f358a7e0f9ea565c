package com.belvovio.watermark.internal.c.a.s.internal.na;

import java.util.LinkedHashMap;
import java.util.Map;

/** A dictionary of values by key (.NET Dictionary&lt;TKey, TValue&gt;). */
public class d<TKey, TValue> {
    private final Map<TKey, TValue> entries = new LinkedHashMap<TKey, TValue>();

    public d() {
    }

    /** Adds the value under the key; a key already held throws (.NET Dictionary.Add). */
    public void do__2(TKey key, TValue value) {
        if (key == null) {
            throw new IllegalArgumentException("Key cannot be null.");
        }
        if (entries.containsKey(key)) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        }
        entries.put(key, value);
    }

    /** The value of the key; a key not held throws (.NET KeyNotFoundException). */
    public TValue for_(TKey key) {
        if (key == null || !entries.containsKey(key)) {
            throw new java.util.NoSuchElementException("The given key was not present in the dictionary.");
        }
        return entries.get(key);
    }
}
