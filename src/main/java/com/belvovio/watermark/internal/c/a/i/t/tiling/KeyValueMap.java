package com.belvovio.watermark.internal.c.a.i.t.tiling;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * A dictionary from keys to values (.NET {@code Dictionary<TKey, TValue>}).
 */
public class KeyValueMap<K, V> extends GenericDictionary<K, V> {
}
