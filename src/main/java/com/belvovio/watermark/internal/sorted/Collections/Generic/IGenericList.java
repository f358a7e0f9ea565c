package com.belvovio.watermark.internal.sorted.Collections.Generic;

/** A generic list (.NET IList&lt;T&gt;): its items in order, by index. */
public interface IGenericList<T> extends Iterable<T> {
    int size();

    T get_Item(int index);

    void addItem(T item);

    void insertItem(int index, T item);

    void removeAt(int index);

    void clear();
}
