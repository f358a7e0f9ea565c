/*
 * Keeps an ordered list of font values and tells registered handlers when an item is added or the
 * list is cleared. add and clear change the backing list first and then invoke the matching
 * handlers in list order, so each handler sees the new state. contains compares with
 * FontValue.equals, and iteration goes straight to the backing list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;
import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.Enumerable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;

import java.util.Iterator;

public class FontValueList implements Enumerable {
    ItemAddedHandlerList itemAddedHandlers;
    ItemRemovedHandlerList itemRemovedHandlers;
    ClearedHandlerList clearedHandlers;
    private ArrayList2 items = new ArrayList2();

    FontValueList() {
        itemAddedHandlers = new ItemAddedHandlerList();
        itemRemovedHandlers = new ItemRemovedHandlerList();
        clearedHandlers = new ClearedHandlerList();
        return;
    }

    public final void add(FontValue item) {
        items.addItem(item);
        // If a handler throws, later handlers are not called but the item stays in the list.
        notifyAdded(item);
    }

    public final void clear() {
        items.clear();
        notifyCleared();
    }

    public final int size() {
        return items.size();
    }

    /**
     * A linear scan that calls equals on each stored value with the argument and stops at the
     * first match.
     */
    public final boolean contains(FontValue item) {
        Iterator enumerator = items.getIterator();
        try {
            while (enumerator.hasNext()) {
                if (((FontValue) enumerator.next()).equals(item)) {
                    return true;
                }
            }
        }
        finally {
            // The iterator is disposed when it supports Disposable, including on the early return
            // after a match.
            if (TypeUtils.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        return false;
    }

    @Override
    public final Collection2 getIterator() {
        return items.getIterator();
    }

    private void notifyAdded(FontValue value) {
        // Does nothing when no handler is registered; each handler gets its own new ItemEventArgs.
        if (!(itemAddedHandlers == null || itemAddedHandlers.size() == 0)) {
            Iterator enumerator = itemAddedHandlers.iterator();
            while (enumerator.hasNext()) {
                ((ItemAddedHandler) enumerator.next()).invoke(this, new ItemEventArgs(value));
            }
        }
    }

    /**
     * Runs after the backing list is emptied, so handlers see a size of zero.
     */
    private void notifyCleared() {
        if (!(clearedHandlers == null || clearedHandlers.size() == 0)) {
            Iterator enumerator = clearedHandlers.iterator();
            while (enumerator.hasNext()) {
                ((ClearedHandler) enumerator.next()).invoke(this);
            }
        }
    }

    @Override
    public Iterator iterator() {
        return getIterator();
    }
}
