package com.belvovio.watermark.internal.sorted.Collections.Generic;

/**
 * The .NET IEnumerable&lt;T&gt;: items that can be walked in order.
 */
public interface IGenericEnumerable<T> extends Iterable<T>
{
    /** An enumerator over the items in order (.NET GetEnumerator): the iterator. */
    default java.util.Iterator<T> getGenericEnumerator()
    {
        return iterator();
    }
}
