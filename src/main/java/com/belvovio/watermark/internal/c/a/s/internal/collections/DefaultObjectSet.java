/*
 * Implements ObjectSet on top of a Dictionary, storing each item as a key with a null value.
 * Membership, size, copying and iteration all go to the dictionary or its key collection, so the
 * keys are the set's contents.
 */
package com.belvovio.watermark.internal.c.a.s.internal.collections;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.Dictionary;
import com.belvovio.watermark.internal.lookup.Collections.Enumerable;
import com.belvovio.watermark.internal.core.runtime.system.internal.factories.AttributeCollectionFactory;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

import java.util.Iterator;

public class DefaultObjectSet implements ObjectSet {

    /**
     * Backing dictionary from AttributeCollectionFactory; only its keys carry meaning.
     */
    private final Dictionary set;

    public DefaultObjectSet() {
        this.set = AttributeCollectionFactory.create();
    }

    /**
     * Creates a set initially filled with the items from another collection.
     *
     * @param anotherCollection Another collection containing some items.
     */
    public DefaultObjectSet(Enumerable anotherCollection) {
        set = AttributeCollectionFactory.create();
        // Each item goes through add, so it is stored exactly as a direct add would store it.
        for (Object o : anotherCollection) {
            this.add(o);
        }
    }

    @Override
    public void add(final Object item) {
        // The null value is a placeholder; nothing in this class reads the values.
        set.set_Item(item, null);
    }

    @Override
    public boolean contains(final Object item) {
        return set.contains(item);
    }

    @Override
    public void copyTo(ArrayUtil array, int index) {
        set.getKeys().copyTo(array, index);
    }

    @Override
    public int size() {
        return set.size();
    }

    @Override
    public Collection2 getIterator() {
        return set.getKeys().getIterator();
    }

    @Override
    public Object getSyncRoot() {
        return set.getSyncRoot();
    }

    @Override
    public Iterator iterator() {
        return getIterator();
    }
}
