package com.belvovio.watermark.internal.sorted.Collections.Generic;

import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;

/**
 * A generic dictionary (.NET IDictionary&lt;TKey, TValue&gt;): a collection of key/value pairs, with
 * its keys and values as collections of their own.
 */
public interface IGenericDictionary<K, V> extends IGenericCollection<KeyValuePair<K, V>> {
    boolean containsKey(K key);

    boolean removeItemByKey(K key);

    IGenericCollection<K> getKeysCollection();

    IGenericCollection<V> getValuesCollection();

    IGenericEnumerator<KeyValuePair<K, V>> getEnumerator();

    /** The pairs as a non-generic enumerator (.NET IEnumerable.GetEnumerator). */
    java.util.Iterator getGenericEnumerator();
}
