package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.collections.Slot;
import com.belvovio.watermark.internal.pdf.internal.enumeration.Enumerator;

import java.util.Iterator;

/**
 * Represents a dictionary.
 */
public final class DictionaryWrapper implements Iterable {

    /**
     * Check if the key exist in the dictionary.
     *
     * @param key The name to test.
     * @return True if the name exist otherwise false.
     */
    public boolean contains(Object key) {
        return table.contains(key);
    }

    /**
     * Get the enumerator.
     *
     * @return Enumerator for the dictionay.
     */
    public Enumerator getEnumerator() {
        return table.getEnumerator();
    }

    /**
     * Remove an item from the dictionary.
     *
     * @param key The name of the entry.
     */
    public void removeItem(Object key) {
        table.removeItem(key);
    }

    /**
     * Gets an item by key.
     *
     * @param key The name of the entry.
     */
    public Object get_Item(Object key) {
        return table.get_Item(key);
    }

    /**
     * Initializes a new instance of the class.
     */
    DictionaryWrapper(Slot table) {
        // Wraps the given Slot directly, so changes made through this wrapper are visible to every
        // other holder of that table.
        this.table = table;
    }

    /**
     * Initializes a new instance of the class.
     */
    DictionaryWrapper() {
        this.table = new Slot();
    }

    /**
     * Exposes the wrapped table itself, not a copy.
     */
    Slot getTable() {
        return table;
    }

    private Slot table = null;

    @Override
    public Iterator iterator() {
        // Iteration uses the same enumerator as getEnumerator, so both walk the table the same
        // way.
        return this.getEnumerator();
    }
}
