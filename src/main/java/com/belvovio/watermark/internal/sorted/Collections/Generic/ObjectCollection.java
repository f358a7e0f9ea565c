package com.belvovio.watermark.internal.sorted.Collections.Generic;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import java.util.Iterator;

/**
 * A list whose changes all pass through four overridable steps, as the platform's object-model
 * Collection: {@link #insertItem}, {@link #setItem}, {@link #removeItem} and {@link #clearItems}.
 * Subclasses override them to check or track items.
 */
public class ObjectCollection<T> implements Iterable<T> {
    private final GenericList<T> items = new GenericList<T>();

    public ObjectCollection() {
    }

    private void checkIndex(int index, int limit) {
        if (index < 0 || index > limit) {
            throw new ArgumentOutOfRangeException("index");
        }
    }

    protected void insertItem(int index, T item) {
        items.add(index, item);
    }

    protected void setItem(int index, T item) {
        items.set(index, item);
    }

    protected void removeItem(int index) {
        items.remove(index);
    }

    protected void clearItems() {
        items.clear();
    }

    public int size() {
        return items.size();
    }

    public T get_Item(int index) {
        checkIndex(index, items.size() - 1);
        return items.get(index);
    }

    public void set_Item(int index, T item) {
        checkIndex(index, items.size() - 1);
        setItem(index, item);
    }

    public void addItem(T item) {
        insertItem(items.size(), item);
    }

    public void insert(int index, T item) {
        checkIndex(index, items.size());
        insertItem(index, item);
    }

    public boolean remove(T item) {
        int index = items.indexOf(item);
        if (index < 0) {
            return false;
        }
        removeItem(index);
        return true;
    }

    public void removeAt(int index) {
        checkIndex(index, items.size() - 1);
        removeItem(index);
    }

    public void clear() {
        clearItems();
    }

    public boolean contains(T item) {
        return items.contains(item);
    }

    public int indexOf(T item) {
        return items.indexOf(item);
    }

    public Iterator<T> iterator() {
        return items.iterator();
    }

    /** The list under the collection; changes made on it pass none of the four steps. */
    protected GenericList<T> getItems() {
        return items;
    }
}
