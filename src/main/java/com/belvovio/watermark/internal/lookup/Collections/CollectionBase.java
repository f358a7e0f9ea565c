/*
 * An abstract base for list collections, backed by an ArrayList2 created on first use, with hook
 * methods that subclasses override to validate or react to changes. addItem, removeAt, removeItem
 * and clear call a hook before the list changes and a matching Complete hook after. onValidate
 * rejects null by default. Reads such as get_Item, contains, size, iteration and copyTo go
 * straight to the list without hooks.
 */
package com.belvovio.watermark.internal.lookup.Collections;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

import java.util.Iterator;

public abstract class CollectionBase implements SyncCollection, Enumerable, List2
{
    private ArrayList2 list;
	
    public int size()
    {
        return getItems().size();
    }

    @Override
    public Collection2 getIterator()
    {
        return getItems().getIterator();
    }

    public void clear()
    {
        // If onClear throws, the list is left unchanged.
        onClear();
        getItems().clear();
        onClearComplete();
    }

    public void removeAt(int index)
    {
        // The item is fetched first, so an invalid index fails before any hook runs.
        Object item = getItems().get_Item(index);
        onValidate(item);
        onRemove(index, item);
        getItems().removeAt(index);
        onRemoveComplete(index, item);
    }

    protected CollectionBase()
    {
    }

    /**
     * Every member goes through this getter, so the list is created on first use by any of them.
     */
    protected ArrayList2 getItems()
    {
        if (list == null)
        {
            list = new ArrayList2();
        }

        return list;
    }

    protected List2 getList()
    {
        // Returns the collection itself, so changes made through it still run the hooks.
        return this;
    }

    protected void onClear()
    {
    }

    protected void onClearComplete()
    {
    }

    protected void onInsert(int index, Object item)
    {
    }

    protected void onInsertComplete(int index, Object item)
    {
    }

    protected void onRemove(int index, Object item)
    {
    }

    protected void onRemoveComplete(int index, Object item)
    {
    }

    protected void onValidate(Object item)
    {
        // The default rejects null; subclasses may override it to add type checks.
        if (null == item)
        {
            throw new ArgumentNullException("CollectionBase.OnValidate: " + "Invalid parameter value passed to method: null");
        }
    }

    @Override
    public void copyTo(ArrayUtil array, int index)
    {
        getItems().copyTo(array, index);
    }

    public Object getSyncRoot()
    {
        return getItems().getSyncRoot();
    }

    public int addItem(Object value)
    {
        this.onValidate(value);
        // The new item's index is the size before appending: with 3 items it goes to index 3, and
        // 3 is returned.
        int index = getItems().size();
        this.onInsert(index, value);
        getItems().addItem(value);

        try
        {
            this.onInsertComplete(index, value);
        }
        catch (RuntimeException e)
        {
            // Undoes the append when onInsertComplete throws, then rethrows. An exception from
            // onInsert happens before the append, so there is nothing to undo.
            getItems().removeAt(index);
            throw e;
        }

        return index;
    }

    public boolean contains(Object value)
    {
        return getItems().contains(value);
    }

    public void removeItem(Object value)
    {
        this.onValidate(value);

        int index = getItems().indexOf(value);

        // A missing value fails before onRemove, so the hooks only see values that are present.
        if (index == -1)
        {
            throw new ArgumentException("The element cannot be found.", "value");
        }

        this.onRemove(index, value);
        getItems().removeItem(value);
        this.onRemoveComplete(index, value);
    }

    public Object get_Item(int index)
    {
        return getItems().get_Item(index);
    }

    @SuppressWarnings("unchecked")
    public Iterator iterator()
    {
        return getIterator();
    }

}
