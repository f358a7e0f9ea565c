/*
 * Set of strings kept as keys of a Hashtable2, each mapped to itself, offering add, clear and key
 * iteration. Unlike IntSet it has no membership test.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.Enumerable;
import com.belvovio.watermark.internal.lookup.Collections.Hashtable2;

import java.util.Iterator;

class StringSet implements Enumerable {
    private boolean locked;
    private Hashtable2 map = new Hashtable2();

    /**
     * Only the key matters for membership; the value repeats the text.
     */
    public final void add(String text) {
        map.addItem(text, text);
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

    @Override
    public final Collection2 getIterator() {
        return map.getKeys().getIterator();
    }

    @Override
    public Iterator iterator() {
        return getIterator();
    }
}
