package com.belvovio.watermark.internal.sorted.Collections.Generic;

/**
 * A generic collection (.NET ICollection&lt;T&gt;): its count, and items added, looked for, removed
 * and copied into an array.
 */
public interface IGenericCollection<T> extends Iterable<T> {
    int size();

    void clear();

    void addItem(T item);

    boolean containsItem(T item);

    boolean removeItem(T item);

    void copyToTArray(T[] array, int arrayIndex);
}
