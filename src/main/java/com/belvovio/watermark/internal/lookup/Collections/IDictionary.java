package com.belvovio.watermark.internal.lookup.Collections;

/** A map of keys to values (.NET IDictionary): the members its users call. */
public interface IDictionary<K, V> {
    boolean containsKey(Object key);

    V get_Item(K key);

    void set_Item(K key, V value);

    void addItem(K key, V value);

    void clear();

    int size();

    /** The value of the key in value[0]; false (and the default) when the key is missing. */
    boolean tryGetValue(K key, Object[] value);

    /** The keys, as a collection. */
    ICollection getKeysCollection();

    /** The values, as a collection. */
    ICollection getValuesCollection();

    /** The entries, in the dictionary's order. */
    java.util.Iterator<?> getEnumerator();
}
