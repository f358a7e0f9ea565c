package com.belvovio.watermark.internal.c.a.s.internal.util2;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

import java.util.Map;

/**
 * Helpers over the name tables of the PDF writer.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * The value the table holds for the key, or null where it holds none.
     */
    public static <K, V> V getValue(GenericDictionary<K, V> table, K key) {
        Object[] value = { null };
        return table.tryGetValue(key, value) ? (V) value[0] : null;
    }

    /**
     * Copies every entry of the source into the target and, where one is given, into the second
     * target too; a key already present takes the source's value.
     */
    public static <K, V> void copyEntries(GenericDictionary<K, V> source, GenericDictionary<K, V> target,
                                          GenericDictionary<K, V> otherTarget) {
        for (Map.Entry<K, V> entry : source) {
            target.set_Item(entry.getKey(), entry.getValue());
            if (otherTarget != null)
                otherTarget.set_Item(entry.getKey(), entry.getValue());
        }
    }
}
