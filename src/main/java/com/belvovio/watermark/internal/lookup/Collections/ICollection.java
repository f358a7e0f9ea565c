package com.belvovio.watermark.internal.lookup.Collections;

/** A collection: its items in order, their count, and the object to synchronize access on. */
public interface ICollection<T> extends Iterable<T> {
    int size();

    Object getSyncRoot();
}
