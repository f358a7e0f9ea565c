/*
 * Keeps key/value entries in a TreeMap ordered by the given comparer, or, when none is given, by
 * casting each key to Comparable. Every change bumps a version counter. Each enumerator captures
 * that counter when it is made, and its hasNext throws once the counter has moved, so changing the
 * list during a walk fails at the next step. The key collection reads the same map and shares the
 * sync root, so it shows the keys as they are when it is walked.
 */
package com.belvovio.watermark.internal.lookup.Collections;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;

/**
 * A dictionary whose entries are kept in the order of their keys (.NET's non-generic SortedList):
 * keys are compared by the comparer given, else as Comparable values; a null key is refused, and
 * adding a key held already throws. Enumeration walks the keys in ascending order.
 */
public class SortedList implements Dictionary, Enumerable {
    private final TreeMap<Object, Object> entries;
    private final Object syncRoot = new Object();
    /**
     * Change counter, bumped by set_Item, addItem, clear, and by removeItem only when a key was
     * actually removed.
     */
    private int version;

    public SortedList() {
        this(null);
    }

    @SuppressWarnings("unchecked")
    public SortedList(Comparator<Object> comparer) {
        // With no comparer, keys are compared as Comparable, so a key of any other type fails with
        // ClassCastException when the map compares it.
        entries = new TreeMap<Object, Object>(comparer != null ? comparer : new Comparator<Object>() {
            public int compare(Object a, Object b) {
                return ((Comparable<Object>) a).compareTo(b);
            }
        });
    }

    private static void checkKey(Object key) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }
    }

    public int size() {
        return entries.size();
    }

    public Object getSyncRoot() {
        return syncRoot;
    }

    /** Copies the entries, as key/value pairs in key order, into the array from the index on. */
    public void copyTo(ArrayUtil array, int index) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (index < 0) {
            throw new ArgumentOutOfRangeException("arrayIndex");
        }
        // Room check: with an array length of 10 and an index of 8, two slots remain, so a list of
        // three entries is refused before any slot is written.
        if (array.getLength() - index < entries.size()) {
            throw new ArgumentException("Destination array is not long enough.");
        }
        for (Map.Entry<Object, Object> entry : entries.entrySet()) {
            // Each slot receives a new KeyValuePair holding the key and the value, not the value
            // alone.
            array.setItem(new KeyValuePair<Object, Object>(entry.getKey(), entry.getValue()), index++);
        }
    }

    public Object get_Item(Object key) {
        checkKey(key);
        // A missing key gives null, as TreeMap.get does; it does not throw.
        return entries.get(key);
    }

    public void set_Item(Object key, Object value) {
        checkKey(key);
        // Adds the key or replaces its value; in both cases, enumerators made earlier stop
        // working.
        entries.put(key, value);
        version++;
    }

    /** The keys in ascending order. */
    public SyncCollection getKeys() {
        return new KeyList();
    }

    public void addItem(Object key, Object value) {
        checkKey(key);
        // Unlike set_Item, a key that is already present is refused, and the map and the version
        // counter are left unchanged.
        if (entries.containsKey(key)) {
            throw new ArgumentException("Item has already been added.");
        }
        entries.put(key, value);
        version++;
    }

    public void removeItem(Object key) {
        checkKey(key);
        // Removing a key that isn't present changes nothing, so enumerators already running stay
        // valid.
        if (entries.containsKey(key)) {
            entries.remove(key);
            version++;
        }
    }

    public void clear() {
        entries.clear();
        // The counter is bumped even when the list was already empty.
        version++;
    }

    public boolean contains(Object key) {
        return containsKey(key);
    }

    public boolean containsKey(Object key) {
        checkKey(key);
        return entries.containsKey(key);
    }

    public DictionaryEntry getEnumerator() {
        // Kind 0: next returns key/value pairs.
        return new EntryEnumerator(0);
    }

    public Collection2 getIterator() {
        return getEnumerator();
    }

    public Iterator iterator() {
        return getEnumerator();
    }

    /**
     * Walks the entries in key order: hasNext moves to the next entry, next gives its key (kind 1)
     * or its key/value pair (kind 0). A change to the list after the enumerator was made makes
     * hasNext throw.
     */
    private final class EntryEnumerator implements DictionaryEntry, Collection2 {
        /**
         * Both fields are captured when the enumerator is made, which is why any later change to
         * the list is caught through the version counter.
         */
        private final Iterator<Map.Entry<Object, Object>> walk = entries.entrySet().iterator();
        private final int expectedVersion = version;
        private final int kind;
        private Map.Entry<Object, Object> current;

        EntryEnumerator(int kind) {
            this.kind = kind;
        }

        public boolean hasNext() {
            if (expectedVersion != version) {
                throw new InvalidOperationException("Collection was modified; enumeration operation may not execute");
            }
            // hasNext is what advances the walk: calling it twice skips an entry. After the last
            // entry, current becomes null, so next and the accessors throw from then on.
            current = walk.hasNext() ? walk.next() : null;
            return current != null;
        }

        public Object next() {
            checkCurrent();
            return kind == 1 ? current.getKey() : getPair();
        }

        public KeyValuePair getPair() {
            checkCurrent();
            return new KeyValuePair<Object, Object>(current.getKey(), current.getValue());
        }

        public Object getKey() {
            checkCurrent();
            return current.getKey();
        }

        public Object getValue() {
            checkCurrent();
            return current.getValue();
        }

        public void remove() {
            throw new NotSupportedException();
        }

        private void checkCurrent() {
            if (current == null) {
                throw new InvalidOperationException("Enumeration has either not started or has already finished");
            }
        }
    }

    /** The keys, in ascending order, as a collection. */
    private final class KeyList implements SyncCollection {
        public int size() {
            return entries.size();
        }

        public Object getSyncRoot() {
            return syncRoot;
        }

        public void copyTo(ArrayUtil array, int index) {
            if (array == null) {
                throw new ArgumentNullException("array");
            }
            for (Object key : entries.keySet()) {
                array.setItem(key, index++);
            }
        }

        public Collection2 getIterator() {
            // Kind 1: next returns keys only. The enumerator checks the outer list's version
            // counter, so changing the list during a key walk also throws.
            return new EntryEnumerator(1);
        }

        public Iterator iterator() {
            return getIterator();
        }
    }
}
