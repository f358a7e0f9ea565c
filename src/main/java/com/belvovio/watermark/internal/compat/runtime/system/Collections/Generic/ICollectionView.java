package com.belvovio.watermark.internal.compat.runtime.system.Collections.Generic;

/**
 * A list seen through its index: the count, items by index, insertion and removal by index. It is
 * a raw Iterable, as the raw java.util.List that some implementers also are.
 */
@SuppressWarnings("rawtypes")
public interface ICollectionView<T> extends Iterable {
    int size();

    T get_Item(int index);

    void set_Item(int index, T value);

    void insertItem(int index, T item);

    void removeAt(int index);

    void addItem(T item);

    void clear();

    boolean containsItem(T item);

    void copyToTArray(T[] array, int arrayIndex);
}
