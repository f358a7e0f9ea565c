package com.belvovio.watermark.internal.shared.toolkit.core.runtime.collections;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values by string key, in the order the keys were first set. get gives null for a key not held;
 * set adds or replaces.
 */
public class StringDictionary {
    private final Map<String, Object> items = new LinkedHashMap<String, Object>();

    public Object get(String key) {
        return items.get(key);
    }

    public void set(String key, Object value) {
        items.put(key, value);
    }

    public boolean containsKey(String key) {
        return items.containsKey(key);
    }

    public int size() {
        return items.size();
    }

    public KeyCollection<String> getKeys() {
        return new KeyCollection<String>(items.keySet());
    }

    /** Adds the value under a key not yet held; a key already held throws, as .NET Dictionary.Add. */
    public void add(String key, Object value) {
        if (items.containsKey(key)) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("An item with the same key has already been added.");
        }
        items.put(key, value);
    }

    /** The entries, in the order of their keys, as key-value pairs taken when each is reached. */
    public java.util.Iterator<com.belvovio.watermark.internal.lookup.Collections.KeyValuePair<String, Object>> entryIterator() {
        final java.util.Iterator<Map.Entry<String, Object>> entries = items.entrySet().iterator();
        return new java.util.Iterator<com.belvovio.watermark.internal.lookup.Collections.KeyValuePair<String, Object>>() {
            public boolean hasNext() {
                return entries.hasNext();
            }

            public com.belvovio.watermark.internal.lookup.Collections.KeyValuePair<String, Object> next() {
                Map.Entry<String, Object> entry = entries.next();
                return new com.belvovio.watermark.internal.lookup.Collections.KeyValuePair<String, Object>(entry.getKey(), entry.getValue());
            }
        };
    }
}
