package com.belvovio.watermark.internal.compat.api.system.Collections.Specialized;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;
import com.belvovio.watermark.internal.lookup.Collections.SyncCollection;
import com.belvovio.watermark.internal.lookup.Collections.Enumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

import java.util.Iterator;

/**
 * Represents a collection of strings
 */
public class StringCollection implements
        SyncCollection<String>,
        Enumerable<String> {
    /**
     * Every member delegates to this list.
     */
    private ArrayList2 items = new ArrayList2();

    public String get_Item(int index) {
        return (String) items.get_Item(index);
    }

    /**
     * Gets a value indicating how many strings are in the collection
     */
    @Override
    public int size() {
        return items.size();
    }

    /**
     * Adds a string to the end of the StringCollection.
     */
    public int addItem(String value) {
        items.addItem(value);
        return items.size() - 1;
    }

    /**
     * Indicates whether the collection contains the specified string
     *
     * @param value The string to locate in the StringCollection.
     * @return true if the value parameter is found in the StringCollection;
     * otherwise, false.
     */
    public boolean contains(String value) {
        return items.contains(value);
    }

    @Override
    public Object getSyncRoot() {
        // The collection itself is the lock object, so locking on it locks this instance.
        return this;
    }

    @Override
    public void copyTo(ArrayUtil array, int index) {
        // With no items this returns before delegating, so array and index are never checked; a
        // null array does nothing.
        if (this.items.size() == 0) {
            return;

        }

        this.items.copyTo(array, index);
    }

    @Override
    public Collection2 getIterator() {
        return this.items.getIterator();
    }

    @Override
    public Iterator iterator() {
        // Returns the same object as getIterator.
        return getIterator();
    }
}
