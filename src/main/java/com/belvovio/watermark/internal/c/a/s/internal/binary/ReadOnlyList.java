/*
 * Shows a ResizableList through the collection interface while refusing every change. Size,
 * indexed lookup, containment, copying and enumeration go to the wrapped list, and each mutator
 * throws NotSupportedException.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.compat.runtime.system.Collections.Generic.ICollectionView;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

import java.util.Iterator;
import java.util.List;

public class ReadOnlyList<T> implements ICollectionView<T> {
    private final ResizableList<T> list;

    ReadOnlyList(ResizableList<T> list) {
        // A null list is rejected here, before any call could be passed on to it.
        if (list == null) {
            throw new ArgumentNullException();
        }
        this.list = list;
    }

    /**
     * A java.util list is adapted through ResizableList.wrap and then goes through the package
     * constructor.
     */
    public ReadOnlyList(List<T> list) {
        this(ResizableList.wrap(list));
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public void addItem(Object item) {
        // Mutators throw instead of returning a status, so a caller learns of an attempted write
        // at once.
        throw new NotSupportedException();
    }

    @Override
    public void clear() {
        throw new NotSupportedException();
    }

    @Override
    public void copyToTArray(T[] array, int arrayIndex) {
        list.copyToTArray(array, arrayIndex);
    }

    @Override
    public boolean containsItem(T item) {
        return list.containsItem(item);
    }

    public IEnumerable<T> getGenericEnumerator() {
        return list.getEnumerator();
    }

    @Override
    public void insertItem(int index, Object item) {
        throw new NotSupportedException();
    }

    @Override
    public void removeAt(int index) {
        throw new NotSupportedException();
    }

    @Override
    public T get_Item(int index) {
        return list.get_Item(index);
    }

    @Override
    public void set_Item(int index, T value) {
        throw new NotSupportedException();
    }

    /**
     * The non-generic path and the java.util iterator path both return the enumerator that
     * getGenericEnumerator gets from the wrapped list.
     */
    public Collection2 getNonGenericEnumerator() {
        return getGenericEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getGenericEnumerator();
    }


}
