package com.belvovio.watermark.internal.c.a.e.s.collections;

import java.util.Iterator;

/**
 * The .NET non-generic IList (with its ICollection and IEnumerable members) of the e-mail engine,
 * under the short names its collections implement: {@code a(array, index)} is CopyTo and
 * {@code cK()} is GetEnumerator.
 */
public interface i extends Iterable
{
    Object get_Item(int index);

    void set_Item(int index, Object value);

    int addItem(Object value);

    void insertItem(int index, Object value);

    void removeItem(Object value);

    void removeAt(int index);

    void clear();

    boolean contains(Object value);

    int indexOf(Object value);

    boolean isReadOnly();

    int size();

    Object getSyncRoot();

    boolean isSynchronized();

    void a(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray array, int index);

    Iterator cK();
}
