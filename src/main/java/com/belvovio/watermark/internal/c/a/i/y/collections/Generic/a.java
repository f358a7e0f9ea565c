package com.belvovio.watermark.internal.c.a.i.y.collections.Generic;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/** A generic dictionary (.NET {@code Dictionary<TKey, TValue>}). */
public class a<K, V> extends GenericDictionary<K, V> {
}
