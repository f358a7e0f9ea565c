package com.belvovio.watermark.internal.c.a.s.internal.lists;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;

/**
 * The base of a list class over an inner list (as .NET CollectionBase): the subclass hands the
 * inner list to the constructor and reaches it through {@link #innerList}.
 */
public abstract class ListBase {
    protected ArrayList2 innerList;

    protected ListBase(ArrayList2 innerList) {
        this.innerList = innerList;
    }

    public int size() {
        return innerList.size();
    }

    public Object get_Item(int index) {
        return innerList.get_Item(index);
    }

    /**
     * Adds an item at the end of the list (CollectionBase.List.Add).
     */
    public void addItem(Object value) {
        innerList.addItem(value);
    }
}
