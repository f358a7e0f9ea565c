package com.belvovio.watermark.internal.pdf.internal.collections;

import com.belvovio.watermark.internal.c.a.pd.internal.collections.ItemList;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.collections.ResettableIterator;

import java.util.Iterator;

/**
 * A collection of the document model that its kind fills with items and walks with an iterator
 * of its own.
 */
public abstract class BaseCollection implements Iterable {
    private final ItemList items = new ItemList();

    /** The items, in the order added. */
    protected ItemList getItems() {
        return items;
    }

    public int size() {
        return items.size();
    }

    /** An iterator over the items, as the kind walks them. */
    public abstract ResettableIterator createIterator();

    @Override
    public Iterator iterator() {
        return createIterator();
    }
}
