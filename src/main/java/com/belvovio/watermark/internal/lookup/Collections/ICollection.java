package com.belvovio.watermark.internal.lookup.Collections;

/** A collection: its items in order, their count, and the object to synchronize access on. */
public interface ICollection<T> extends Iterable<T> {
    int size();

    Object getSyncRoot();

    /** An enumerator over the items in order (.NET GetEnumerator): the collection's iterator. */
    default java.util.Iterator<T> getEnumerator() {
        return iterator();
    }

    /** Copies the items, in order, into the array from the index on (.NET ICollection.CopyTo). */
    default void copyTo(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray array, int index) {
        for (T item : this) {
            array.setValueAt(item, index++);
        }
    }
}
