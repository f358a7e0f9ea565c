package com.belvovio.watermark.internal.c.a.e.s.collections.generic;

/**
 * The .NET generic IEnumerator&lt;T&gt; of the e-mail engine (it is also the non-generic one).
 */
public interface e<T> extends com.belvovio.watermark.internal.c.a.e.s.collections.h<T>
{
    /** Releases what the enumerator holds (IDisposable); an enumerator holds nothing by default. */
    default void dispose()
    {
    }
}
