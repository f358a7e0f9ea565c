/*
 * Adapts a GenericList to the IList interface by forwarding every call to the wrapped list. The
 * list is kept by reference, not copied, so changes made through the wrapper and through the
 * original list are the same changes.
 */
package com.belvovio.watermark.internal.drawing.graphics;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;

import java.util.Iterator;

/**
 * Exposes a generic list through the list interface.
 */
public class ItemCollectionWrapper implements com.belvovio.watermark.internal.lookup.Collections.IList
{
    /**
     * Shared with whoever passed it to the constructor; the wrapper keeps no state of its own.
     */
    protected final GenericList items;

    public ItemCollectionWrapper(GenericList items)
    {
        this.items = items;
    }

    @Override
    public int size()
    {
        return items.size();
    }

    @Override
    public Object getSyncRoot()
    {
        return items.getSyncRoot();
    }

    /**
     * Returns the list's count after the add, not an index: adding to a two-item list returns 3.
     */
    public int addItem(Object value)
    {
        items.add(value);
        return items.size();
    }

    @Override
    public void insertAt(SystemArray array, int pos)
    {
        // Copies all items into array starting at pos; the list itself is left unchanged.
        items.copyTo(array, pos);
    }

    @Override
    public void removeAt(int index)
    {
        items.removeAt(index);
    }

    public Object get_Item(int index)
    {
        return items.get_Item(index);
    }

    public void insertItem(int index, Object value)
    {
        items.insertItem(index, value);
    }

    @Override
    public Iterator createIterator()
    {
        return items.getEnumerator();
    }

    @Override
    public Iterator iterator()
    {
        // Lets for-each loops walk the wrapped list through its enumerator.
        return createIterator();
    }
}
