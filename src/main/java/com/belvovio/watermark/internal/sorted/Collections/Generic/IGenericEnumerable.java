package com.belvovio.watermark.internal.sorted.Collections.Generic;

/**
 * The .NET IEnumerable&lt;T&gt;: items that can be walked in order.
 */
public interface IGenericEnumerable<T> extends Iterable<T>
{
}
