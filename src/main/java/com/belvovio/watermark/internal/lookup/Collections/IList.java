package com.belvovio.watermark.internal.lookup.Collections;

/** A list: its items in order. */
public interface IList<T> extends Iterable<T> {
    /** An enumerator over the items in order (.NET GetEnumerator): the list's iterator. */
    default java.util.Iterator<T> getEnumerator() {
        return iterator();
    }

    /** The number of items (.NET ICollection.Count), counted through the enumerator. */
    default int size() {
        int count = 0;
        for (java.util.Iterator<T> items = iterator(); items.hasNext(); items.next()) {
            count++;
        }
        return count;
    }

    /** The object to lock on for access to the list (.NET ICollection.SyncRoot): the list. */
    default Object getSyncRoot() {
        return this;
    }

    /** Copies the items into the array from the index on (.NET ICollection.CopyTo). */
    default void insertAt(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray array, int index) {
        int position = index;
        for (T item : this) {
            array.setValueAt(item, position++);
        }
    }

    /** Removes the item at the index (.NET IList.RemoveAt), through the enumerator's remove. */
    default void removeAt(int index) {
        java.util.Iterator<T> items = iterator();
        for (int i = 0; i < index; i++) {
            items.next();
        }
        items.next();
        items.remove();
    }

    /** The list's enumerator, as the list's iterator. */
    default java.util.Iterator<T> createIterator() {
        return iterator();
    }

    /** The same enumerator, as the tree's enumerator type. */
    default com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2 getEnumerableView() {
        java.util.Iterator<T> items = getEnumerator();
        return new com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2<T>() {
            public boolean hasNext() {
                return items.hasNext();
            }

            public T next() {
                return items.next();
            }
        };
    }
}
