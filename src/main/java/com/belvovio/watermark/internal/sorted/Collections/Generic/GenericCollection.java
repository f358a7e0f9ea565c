package com.belvovio.watermark.internal.sorted.Collections.Generic;

/** A collection of items (.NET ICollection<T>): the members its users call. GenericList is one. */
public interface GenericCollection<T> extends Iterable<T> {
    int size();

    T get_Item(int index);

    void addItem(T item);

    void clear();

    boolean removeItem(T item);

    /** The elements in order (the .NET GetEnumerator). */
    default java.util.Iterator<T> getEnumerator() {
        return iterator();
    }

    /** The same as getEnumerator. */
    default java.util.Iterator<T> createIterator() {
        return getEnumerator();
    }
}
