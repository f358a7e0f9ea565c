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
}
