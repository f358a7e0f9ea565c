package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

import java.util.Iterator;

/**
 * Represents a dictionary: a view of a PDF dictionary (such as the document catalog, 7.7.2) by
 * its keys.
 */
public final class DictionaryWrapper implements Iterable {

    /**
     * Check if the key exist in the dictionary.
     *
     * @param key The name to test.
     * @return True if the name exist otherwise false.
     */
    public boolean contains(Object key) {
        return key instanceof String && table.containsKey((String) key);
    }

    /**
     * Get the enumerator.
     *
     * @return Enumerator for the dictionay.
     */
    public Iterator getEnumerator() {
        return table.iterator();
    }

    /**
     * Remove an item from the dictionary.
     *
     * @param key The name of the entry.
     */
    public void removeItem(Object key) {
        if (key instanceof String) {
            table.remove((String) key);
        }
    }

    /**
     * Gets an item by key.
     *
     * @param key The name of the entry.
     */
    public Object get_Item(Object key) {
        return key instanceof String ? table.get((String) key) : null;
    }

    /**
     * Initializes a new instance of the class.
     */
    DictionaryWrapper(PdfDictionary table) {
        // Wraps the given dictionary directly, so changes made through this wrapper are visible to every
        // other holder of that table.
        this.table = table;
    }

    /**
     * Initializes a new instance of the class.
     */
    DictionaryWrapper() {
        this.table = new PdfDictionary(null);
    }

    /**
     * Exposes the wrapped table itself, not a copy.
     */
    PdfDictionary getTable() {
        return table;
    }

    private PdfDictionary table = null;

    @Override
    public Iterator iterator() {
        // Iteration uses the same enumerator as getEnumerator, so both walk the table the same
        // way.
        return this.getEnumerator();
    }
}
