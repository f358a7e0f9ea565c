package com.belvovio.watermark.internal.c.a.pd.internal.collections;

/**
 * A collection of items of one type that can be counted and walked (.NET ICollection of T).
 */
public interface TypedCollection<T> extends Iterable<T> {
    int size();
}
