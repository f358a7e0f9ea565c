/*
 * Holds one static helper and cannot be instantiated; newDictionary returns a fresh empty
 * GenericDictionary typed only by the IDictionary interface.
 */
package com.belvovio.watermark.internal.c.a.s.internal.formatting;

import com.belvovio.watermark.internal.lookup.Collections.IDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * Makes dictionaries.
 */
public final class DictionaryFactory {
    private DictionaryFactory() {
    }

    public static <K, V> IDictionary<K, V> newDictionary() {
        return new GenericDictionary<K, V>();
    }
}
