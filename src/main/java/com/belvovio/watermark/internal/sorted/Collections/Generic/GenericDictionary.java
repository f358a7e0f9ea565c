package com.belvovio.watermark.internal.sorted.Collections.Generic;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.KeyNotFoundException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A map in the manner of the platform's generic Dictionary: {@link #addItem} refuses a key it
 * holds already, {@link #get_Item} refuses a key it does not hold, and {@link #tryGetValue} hands
 * the value back in the first slot of an array. Entries keep the order they were added in. Made
 * with a comparer, it matches keys that the comparer finds equal (compare gives 0), as a .NET
 * Dictionary with an equality comparer does; the key first added is the one kept.
 */
public class GenericDictionary<K, V> implements Iterable<Map.Entry<K, V>>, com.belvovio.watermark.internal.lookup.Collections.IDictionary<K, V> {
    private final LinkedHashMap<K, V> map;
    /** With a comparer: each held key under itself, ordered by the comparer; else null. */
    private final TreeMap<K, K> keysByComparer;

    public GenericDictionary() {
        map = new LinkedHashMap<K, V>();
        keysByComparer = null;
    }

    public GenericDictionary(Comparator<K> comparer) {
        map = new LinkedHashMap<K, V>();
        keysByComparer = comparer == null ? null : new TreeMap<K, K>(comparer);
    }

    /**
     * With a .NET equality comparer: keys that it finds equal match. The keys are held in the order
     * of the comparer's hash codes, then of their text, so that equal keys (of equal hash codes)
     * meet.
     */
    public GenericDictionary(final com.belvovio.watermark.internal.c.a.e.s.collections.generic.f<K> comparer) {
        this(comparer == null ? null : new Comparator<K>() {
            @Override
            public int compare(K x, K y) {
                if (comparer.equals(x, y)) {
                    return 0;
                }
                int order = Integer.compare(comparer.hashCode(x), comparer.hashCode(y));
                if (order != 0) {
                    return order;
                }
                order = String.valueOf(x).compareTo(String.valueOf(y));
                return order != 0 ? order : Integer.compare(System.identityHashCode(x), System.identityHashCode(y));
            }
        });
    }

    /** A dictionary of the entries of the other one, with keys matched by the comparer. */
    public GenericDictionary(com.belvovio.watermark.internal.lookup.Collections.IDictionary<K, V> dictionary, Comparator<K> comparer) {
        this(comparer);
        if (dictionary == null) {
            throw new ArgumentNullException("dictionary");
        }
        Iterator<?> entries = dictionary.getEnumerator();
        while (entries.hasNext()) {
            @SuppressWarnings("unchecked")
            Map.Entry<K, V> entry = (Map.Entry<K, V>) entries.next();
            addItem(entry.getKey(), entry.getValue());
        }
    }

    /** The held key that matches the key (itself without a comparer), or null where none does. */
    @SuppressWarnings("unchecked")
    private K held(Object key) {
        if (keysByComparer == null) {
            return map.containsKey(key) ? (K) key : null;
        }
        return keysByComparer.get(key);
    }

    public GenericDictionary(int capacity) {
        map = new LinkedHashMap<K, V>(Math.max(capacity, 0));
        keysByComparer = null;
    }

    public GenericDictionary(GenericDictionary<K, V> other) {
        map = new LinkedHashMap<K, V>(other.map);
        keysByComparer = other.keysByComparer == null ? null : new TreeMap<K, K>(other.keysByComparer);
    }

    private static void checkKey(Object key) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }
    }

    public void addItem(K key, V value) {
        checkKey(key);
        if (held(key) != null) {
            throw new ArgumentException("An item with the same key has already been added.");
        }
        map.put(key, value);
        if (keysByComparer != null) {
            keysByComparer.put(key, key);
        }
    }

    public V get_Item(K key) {
        checkKey(key);
        K held = held(key);
        if (held == null) {
            throw new KeyNotFoundException();
        }
        return map.get(held);
    }

    public void set_Item(K key, V value) {
        checkKey(key);
        K held = held(key);
        if (held != null) {
            map.put(held, value);
        } else {
            addItem(key, value);
        }
    }

    /** The value of the key, or null when the dictionary does not hold it. */
    public V get(Object key) {
        K held = key == null ? null : held(key);
        return held == null ? null : map.get(held);
    }

    public boolean tryGetValue(K key, Object[] value) {
        checkKey(key);
        K held = held(key);
        if (held != null) {
            value[0] = map.get(held);
            return true;
        }
        value[0] = null;
        return false;
    }

    public boolean containsKey(Object key) {
        checkKey(key);
        return held(key) != null;
    }

    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    /** The same as removeItemByKey, for callers that don't read the result. */
    public void removeItem(K key) {
        removeItemByKey(key);
    }

    public boolean removeItemByKey(K key) {
        checkKey(key);
        K held = held(key);
        if (held == null) {
            return false;
        }
        map.remove(held);
        if (keysByComparer != null) {
            keysByComparer.remove(held);
        }
        return true;
    }

    public int size() {
        return map.size();
    }

    public void clear() {
        map.clear();
        if (keysByComparer != null) {
            keysByComparer.clear();
        }
    }

    public KeyCollection<K, V> getKeys() {
        return new KeyCollection<K, V>(this);
    }

    public ValueCollection<K, V> getValues() {
        return new ValueCollection<K, V>(this);
    }

    /**
     * The entries in the order they were added, each a KeyValuePair (the entry type the
     * dictionary's readers take) whose value writes through to the dictionary.
     */
    public Iterator<Map.Entry<K, V>> iterator() {
        final Iterator<Map.Entry<K, V>> entries = map.entrySet().iterator();
        return new Iterator<Map.Entry<K, V>>() {
            public boolean hasNext() {
                return entries.hasNext();
            }

            public Map.Entry<K, V> next() {
                return new EntryPair<K, V>(entries.next());
            }

            public void remove() {
                entries.remove();
            }
        };
    }

    /** An entry of the dictionary as a KeyValuePair: setting its value sets the dictionary's. */
    private static final class EntryPair<K, V> extends com.belvovio.watermark.internal.lookup.Collections.KeyValuePair<K, V> {
        private final Map.Entry<K, V> entry;

        EntryPair(Map.Entry<K, V> entry) {
            super(entry.getKey(), entry.getValue());
            this.entry = entry;
        }

        @Override
        public V getValue() {
            return entry.getValue();
        }

        @Override
        public V setValue(V value) {
            super.setValue(value);
            return entry.setValue(value);
        }
    }

    public Iterator<Map.Entry<K, V>> entryIterator() {
        return iterator();
    }

    public Iterator<Map.Entry<K, V>> getEnumerator() {
        return iterator();
    }

    public Iterator<Map.Entry<K, V>> getEntries() {
        return iterator();
    }

    public Iterator<Map.Entry<K, V>> getEntryIterator() {
        return iterator();
    }

    public Iterator<Map.Entry<K, V>> entries() {
        return iterator();
    }

    public com.belvovio.watermark.internal.lookup.Collections.ICollection getKeysCollection() {
        return getKeys();
    }

    public com.belvovio.watermark.internal.lookup.Collections.ICollection getValuesCollection() {
        return getValues();
    }

    public KeyCollection<K, V> keys() {
        return getKeys();
    }

    public ValueCollection<K, V> get_Values() {
        return getValues();
    }

    public ValueCollection<K, V> values() {
        return getValues();
    }

    public void put(K key, V value) {
        set_Item(key, value);
    }

    public void setItem(K key, V value) {
        set_Item(key, value);
    }

    public V getItem(K key) {
        return get_Item(key);
    }

    /** The keys of a dictionary, as a live view. */
    public static class KeyCollection<K, V> implements com.belvovio.watermark.internal.lookup.Collections.ICollection<K> {
        private final GenericDictionary<K, V> owner;

        public KeyCollection(GenericDictionary<K, V> owner) {
            this.owner = owner;
        }

        public int size() {
            return owner.map.size();
        }

        public Iterator<K> iterator() {
            return owner.map.keySet().iterator();
        }

        /** The object callers lock on: the dictionary. */
        public Object getSyncRoot() {
            return owner;
        }
    }

    /** The values of a dictionary, as a live view. */
    public static class ValueCollection<K, V> implements com.belvovio.watermark.internal.lookup.Collections.ICollection<V> {
        private final GenericDictionary<K, V> owner;

        public ValueCollection(GenericDictionary<K, V> owner) {
            this.owner = owner;
        }

        public int size() {
            return owner.map.size();
        }

        public Iterator<V> iterator() {
            return owner.map.values().iterator();
        }

        /** An enumerator over the values, in the dictionary's order. */
        public Enumerator<V> getEnumerator() {
            return new Enumerator<V>(iterator());
        }

        /** The object callers lock on: the dictionary. */
        public Object getSyncRoot() {
            return owner;
        }

        /** An enumerator over the values of a dictionary (the .NET ValueCollection.Enumerator). */
        public static class Enumerator<V> implements Iterator<V> {
            private final Iterator<V> values;

            Enumerator(Iterator<V> values) {
                this.values = values;
            }

            public boolean hasNext() {
                return values.hasNext();
            }

            public V next() {
                return values.next();
            }
        }
    }
}
