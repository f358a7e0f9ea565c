package com.belvovio.watermark.internal.sorted.Collections.Generic;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.KeyNotFoundException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map in the manner of the platform's generic Dictionary: {@link #addItem} refuses a key it
 * holds already, {@link #get_Item} refuses a key it does not hold, and {@link #tryGetValue} hands
 * the value back in the first slot of an array. Entries keep the order they were added in.
 */
public class GenericDictionary<K, V> implements Iterable<Map.Entry<K, V>>, com.belvovio.watermark.internal.lookup.Collections.IDictionary<K, V> {
    private final LinkedHashMap<K, V> map;

    public GenericDictionary() {
        map = new LinkedHashMap<K, V>();
    }

    public GenericDictionary(int capacity) {
        map = new LinkedHashMap<K, V>(Math.max(capacity, 0));
    }

    public GenericDictionary(GenericDictionary<K, V> other) {
        map = new LinkedHashMap<K, V>(other.map);
    }

    private static void checkKey(Object key) {
        if (key == null) {
            throw new ArgumentNullException("key");
        }
    }

    public void addItem(K key, V value) {
        checkKey(key);
        if (map.containsKey(key)) {
            throw new ArgumentException("An item with the same key has already been added.");
        }
        map.put(key, value);
    }

    public V get_Item(K key) {
        checkKey(key);
        if (!map.containsKey(key)) {
            throw new KeyNotFoundException();
        }
        return map.get(key);
    }

    public void set_Item(K key, V value) {
        checkKey(key);
        map.put(key, value);
    }

    /** The value of the key, or null when the dictionary does not hold it. */
    public V get(Object key) {
        return map.get(key);
    }

    public boolean tryGetValue(K key, Object[] value) {
        checkKey(key);
        if (map.containsKey(key)) {
            value[0] = map.get(key);
            return true;
        }
        value[0] = null;
        return false;
    }

    public boolean containsKey(Object key) {
        checkKey(key);
        return map.containsKey(key);
    }

    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    public boolean removeItemByKey(K key) {
        checkKey(key);
        if (!map.containsKey(key)) {
            return false;
        }
        map.remove(key);
        return true;
    }

    public int size() {
        return map.size();
    }

    public void clear() {
        map.clear();
    }

    public KeyCollection<K, V> getKeys() {
        return new KeyCollection<K, V>(this);
    }

    public ValueCollection<K, V> getValues() {
        return new ValueCollection<K, V>(this);
    }

    public Iterator<Map.Entry<K, V>> iterator() {
        return map.entrySet().iterator();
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

        /** The object callers lock on: the dictionary. */
        public Object getSyncRoot() {
            return owner;
        }
    }
}
