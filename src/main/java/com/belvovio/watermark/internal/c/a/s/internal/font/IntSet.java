/*
 * Set of int keys kept in a Hashtable2, each mapped to itself, so membership is a key lookup and
 * iteration walks the keys. isUsed is another name for contains.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.Enumerable;
import com.belvovio.watermark.internal.lookup.Collections.Hashtable2;

import java.util.Iterator;

class IntSet implements Enumerable {
    private boolean locked;
    private Hashtable2 map = new Hashtable2();

    public IntSet() {
    }

    /**
     * The key doubles as the stored value; only the key matters for lookups.
     */
    public final void add(int key) {
        map.addItem(key, key);
    }

    public final boolean contains(int key) {
        return map.containsKey(key);
    }

    /**
     * Whether the key is in the set.
     */
    public final boolean isUsed(int key) {
        return contains(key);
    }

    public final void clear() {
        map.clear();
    }

    final void unlockChanges() {
        locked = false;
    }

    final void lockChanges() {
        locked = true;
    }

    /**
     * Iterates the hashtable's keys, which are the set's members.
     */
    @Override
    public final Collection2 getIterator() {
        return map.getKeys().getIterator();
    }

    @Override
    public Iterator iterator() {
        return getIterator();
    }
}
