/*
 * Extends GenericDictionary with a read-only view of its values. valueCollection wraps the map,
 * and each iterator call wraps a fresh iterator over the map's entries in a Cursor, which hands
 * back only the value of each entry.
 */
package com.belvovio.watermark.internal.vendor.library.ms.system.collections.generic;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * A dictionary (.NET Dictionary&lt;K, V&gt;) whose values can also be walked by a cursor.
 */
public class ObjectMap<K, V> extends GenericDictionary<K, V> {

    /**
     * The values of the map, walked in the map's order.
     */
    public ValueCollection<V> valueCollection() {
        // This is a new view over the live map, not a copy of its values.
        return new ValueCollection<V>(this);
    }

    public static class ValueCollection<V> implements Iterable<V> {
        private final ObjectMap<?, V> map;

        ValueCollection(ObjectMap<?, V> map) {
            this.map = map;
        }

        public Cursor<V> iterator() {
            // Each call starts a new walk from the map's first entry.
            return new Cursor<V>(map.iterator());
        }

        public static class Cursor<V> implements Iterator<V> {
            private final Iterator<? extends Map.Entry<?, V>> entries;

            Cursor(Iterator<? extends Map.Entry<?, V>> entries) {
                this.entries = entries;
            }

            public boolean hasNext() {
                return entries.hasNext();
            }

            /**
             * Checking hasNext first makes an exhausted cursor throw NoSuchElementException,
             * whatever the entry iterator does.
             */
            public V next() {
                if (!entries.hasNext()) {
                    throw new NoSuchElementException();
                }
                // The key is dropped. remove is not overridden, so Iterator's default throws
                // UnsupportedOperationException.
                return entries.next().getValue();
            }
        }
    }
}
