package com.belvovio.watermark.internal.lookup.Collections;

/** A map of keys to values (.NET IDictionary): the members its users call. */
public interface IDictionary<K, V> {
    boolean containsKey(Object key);

    V get_Item(K key);

    void set_Item(K key, V value);

    void addItem(K key, V value);

    void clear();
}
