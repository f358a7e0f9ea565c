package com.belvovio.watermark.internal.c.a.e.s.collections.generic;

/**
 * The .NET IEqualityComparer&lt;T&gt; of the e-mail engine: whether two values are equal.
 */
public interface f<T>
{
    boolean equals(T x, T y);

    /** The hash code of a value, equal for values the comparer finds equal. */
    default int hashCode(T obj)
    {
        return obj == null ? 0 : obj.hashCode();
    }
}
