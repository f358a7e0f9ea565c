package com.belvovio.watermark.internal.dotnet.api.ms.system.collections;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

import java.util.HashMap;

/**
 * A table of values by key (the .NET Hashtable): adding a key twice throws, and reading a key
 * that isn't there gives null.
 */
public class Container2 {
    private final HashMap<Object, Object> map = new HashMap<Object, Object>();

    public void addItem(Object key, Object value) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }
        if (map.containsKey(key)) {
            throw new ArgumentException("Item has already been added.");
        }
        map.put(key, value);
    }

    /** The value of the key, or null. */
    public Object get_Item(Object key) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }
        return map.get(key);
    }
}
