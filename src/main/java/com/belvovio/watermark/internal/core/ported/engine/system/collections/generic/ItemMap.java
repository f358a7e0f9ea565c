package com.belvovio.watermark.internal.core.ported.engine.system.collections.generic;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

import java.util.LinkedHashMap;

/**
 * A map of keys to values in the order added (.NET Dictionary&lt;TKey, TValue&gt;).
 */
public class ItemMap<K, V> extends LinkedHashMap<K, V> {
    /**
     * Adds the entry; a key that is already present throws.
     */
    public void addItem(K key, V value) {
        if (containsKey(key)) {
            throw new ArgumentException("An item with the same key has already been added.");
        }
        put(key, value);
    }

    public boolean removeItemByKey(K key) {
        if (!containsKey(key)) {
            return false;
        }
        remove(key);
        return true;
    }

    /**
     * Puts the key's value into value[0], or null where the key is absent.
     *
     * @return true where the key is present.
     */
    public boolean tryGetValue(K key, V[] value) {
        if (containsKey(key)) {
            value[0] = get(key);
            return true;
        }
        value[0] = null;
        return false;
    }
}
