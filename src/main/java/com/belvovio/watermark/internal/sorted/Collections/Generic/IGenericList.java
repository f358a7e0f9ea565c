package com.belvovio.watermark.internal.sorted.Collections.Generic;

/** A generic list (.NET IList&lt;T&gt;): its items in order, by index. */
public interface IGenericList<T> extends Iterable<T> {
    int size();

    T get_Item(int index);
    /** Replaces the item at the index (the list's indexer setter). */
    default void set_Item(int index, T item) {
        removeAt(index);
        insertItem(index, item);
    }

    void addItem(T item);

    void insertItem(int index, T item);

    void removeAt(int index);

    void clear();
}
