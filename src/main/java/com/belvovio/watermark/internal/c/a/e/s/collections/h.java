package com.belvovio.watermark.internal.c.a.e.s.collections;

import java.util.Iterator;

/**
 * The .NET non-generic IEnumerator of the e-mail engine: what its collections' {@code cK()}
 * (GetEnumerator) hands out, walked as a Java iterator.
 */
public interface h<T> extends Iterator<T>
{
    /** Sets the enumerator back before the first item; an enumerator may refuse (.NET Reset). */
    default void reset()
    {
        throw new com.belvovio.watermark.internal.exceptions.NotSupportedException();
    }
}
