package com.belvovio.watermark;

/**
 * The collection of the parts that a document part consists of (sections, frames, headers and
 * footers), in document order.
 */
interface PartCollection<T> extends Iterable<T>
{
}
