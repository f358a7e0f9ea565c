/*
 * Wraps a ResizableList so callers get its contents without being able to change them through this
 * object; each read is passed straight to the list and each write throws. Only the reference is
 * kept, so later changes made directly on the list show through the view.
 */
package com.belvovio.watermark.internal.sorted.Collections.Generic;

import com.belvovio.watermark.internal.compat.runtime.system.Collections.Generic.ICollectionView;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

import java.util.Iterator;

/**
 * Read-only view of a ResizableList (what ResizableList.getSafeEnumerator gives, as the .NET
 * AsReadOnly): reads go to the list, every change throws NotSupportedException.
 */
public class SafeEnumerator<T> implements ICollectionView<T> {
    /**
     * Shared with whoever made the view; never replaced after construction.
     */
    private final ResizableList<T> list;

    /**
     * A null list fails here, not on the first read.
     */
    public SafeEnumerator(ResizableList<T> list) {
        if (list == null) {
            throw new ArgumentNullException("list");
        }
        this.list = list;
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public T get_Item(int index) {
        return list.get_Item(index);
    }

    @Override
    public void set_Item(int index, T value) {
        // Throws before looking at its arguments, so a bad index still yields
        // NotSupportedException; the other change methods do the same.
        throw new NotSupportedException("Collection is read-only.");
    }

    @Override
    public void insertItem(int index, T item) {
        throw new NotSupportedException("Collection is read-only.");
    }

    @Override
    public void removeAt(int index) {
        throw new NotSupportedException("Collection is read-only.");
    }

    @Override
    public void addItem(T item) {
        throw new NotSupportedException("Collection is read-only.");
    }

    @Override
    public void clear() {
        throw new NotSupportedException("Collection is read-only.");
    }

    @Override
    public boolean containsItem(T item) {
        return list.containsItem(item);
    }

    @Override
    public void copyToTArray(T[] array, int arrayIndex) {
        // Writes into the caller's array, not the list, so it is allowed.
        list.copyToTArray(array, arrayIndex);
    }

    @Override
    public Iterator iterator() {
        return list.iterator();
    }
}
