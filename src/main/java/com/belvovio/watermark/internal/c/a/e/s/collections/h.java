package com.belvovio.watermark.internal.c.a.e.s.collections;

import java.util.Iterator;

/**
 * The .NET non-generic IEnumerator of the e-mail engine: what its collections' {@code cK()}
 * (GetEnumerator) hands out, walked as a Java iterator.
 */
public interface h<T> extends Iterator<T>
{
}
