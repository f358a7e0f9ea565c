package com.belvovio.watermark.internal.c.a.e.s.collections.generic;

/**
 * The .NET generic IEnumerable&lt;T&gt; of the e-mail engine (it is also the non-generic one):
 * {@code dW()} is GetEnumerator, {@code cK()} the non-generic GetEnumerator.
 */
public interface d<T> extends Iterable<T>
{
    e<T> dW();

    com.belvovio.watermark.internal.c.a.e.s.collections.h cK();
}
