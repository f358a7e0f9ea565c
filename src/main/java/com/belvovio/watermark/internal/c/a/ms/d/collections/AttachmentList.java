package com.belvovio.watermark.internal.c.a.ms.d.collections;

/**
 * A collection that can be enumerated (the .NET IEnumerable).
 */
public interface AttachmentList extends Iterable<Object>
{
    /**
     * An enumerator over the elements.
     */
    Border2 getIterator();
}
