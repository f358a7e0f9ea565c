package com.belvovio.watermark.internal.lookup.Collections;

/** A list: its items in order. */
public interface IList<T> extends Iterable<T> {
    /** An enumerator over the items in order (.NET GetEnumerator): the list's iterator. */
    default java.util.Iterator<T> getEnumerator() {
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
