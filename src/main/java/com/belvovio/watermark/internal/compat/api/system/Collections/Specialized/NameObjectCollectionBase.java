package com.belvovio.watermark.internal.compat.api.system.Collections.Specialized;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

/**
 * Base of the collections of values kept under string keys in the order they were added, as .NET's
 * NameObjectCollectionBase: entries are found by key (compared without regard to case, in the
 * invariant culture, as the default .NET collection compares them; a null key is a key too) or by
 * index. Where several entries share a key, lookups by key find the first.
 */
public abstract class NameObjectCollectionBase {
    private final ArrayList<Entry> entries = new ArrayList<Entry>();
    private final HashMap<String, Entry> byKey = new HashMap<String, Entry>();
    private Entry nullKeyEntry;
    private boolean readOnly;

    private static final class Entry {
        final String key;
        Object value;

        Entry(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }

    protected NameObjectCollectionBase() {
    }

    private static String fold(String key) {
        return key.toLowerCase(Locale.ROOT);
    }

    private Entry find(String key) {
        return key == null ? nullKeyEntry : byKey.get(fold(key));
    }

    /** The number of entries. */
    public int size() {
        return entries.size();
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    protected void setReadOnly(boolean value) {
        readOnly = value;
    }

    /** Copies the collection's items into the array from the index on. */
    public abstract void copyTo(ArrayUtil array, int index);

    protected void baseAdd(String name, Object value) {
        Entry entry = new Entry(name, value);
        if (name == null) {
            if (nullKeyEntry == null) {
                nullKeyEntry = entry;
            }
        } else if (!byKey.containsKey(fold(name))) {
            byKey.put(fold(name), entry);
        }
        entries.add(entry);
    }

    /** The value of the first entry of the key, or null. */
    protected Object baseGet(String name) {
        Entry entry = find(name);
        return entry == null ? null : entry.value;
    }

    protected Object baseGet(int index) {
        return entries.get(index).value;
    }

    protected String baseGetKey(int index) {
        return entries.get(index).key;
    }

    /** Removes every entry of the key. */
    protected void baseRemove(String name) {
        if (name == null) {
            nullKeyEntry = null;
        } else {
            byKey.remove(fold(name));
        }
        for (int i = entries.size() - 1; i >= 0; i--) {
            String key = entries.get(i).key;
            if (name == null ? key == null : key != null && fold(key).equals(fold(name))) {
                entries.remove(i);
            }
        }
    }

    /** Sets the value of the first entry of the key, or adds an entry where the key has none. */
    protected void baseSet(String name, Object value) {
        Entry entry = find(name);
        if (entry != null) {
            entry.value = value;
        } else {
            baseAdd(name, value);
        }
    }
}
