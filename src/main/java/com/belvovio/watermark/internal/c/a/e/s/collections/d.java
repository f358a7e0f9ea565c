package com.belvovio.watermark.internal.c.a.e.s.collections;

/**
 * The .NET non-generic ICollection of the e-mail engine, under the short names its collections
 * implement: {@code a(array, index)} is CopyTo and {@code cK()} is GetEnumerator.
 */
public interface d<T> extends Iterable
{
    int size();

    Object getSyncRoot();

    boolean isSynchronized();

    void a(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray array, int index);

    h cK();
}
