package com.belvovio.watermark.internal.compat.runtime.system.Collections.Generic;

/**
 * A list seen through its index: the count, items by index, insertion and removal by index. It is
 * an Iterable of its items, as the java.util.List&lt;T&gt; that ResizableList also is.
 */
public interface ICollectionView<T> extends Iterable<T> {
    int size();

    T get_Item(int index);

    void set_Item(int index, T value);

    void insertItem(int index, T item);

    void removeAt(int index);

    void addItem(T item);

    void clear();

    boolean containsItem(T item);

    void copyToTArray(T[] array, int arrayIndex);

    /** An enumerator over the items in order (.NET GetEnumerator). */
    /** The enumerator of the items, as the presentation readers name it. */
    default com.belvovio.watermark.internal.lookup.Collections.IEnumerable<T> getGenericEnumerator() {
        return getEnumerator();
    }

    default com.belvovio.watermark.internal.lookup.Collections.IEnumerable<T> getEnumerator() {
        java.util.Iterator<T> items = iterator();
        return new com.belvovio.watermark.internal.lookup.Collections.IEnumerable<T>() {
            public boolean hasNext() {
                return items.hasNext();
            }

            public T next() {
                return items.next();
            }

            public void dispose() {
            }
        };
    }
}
