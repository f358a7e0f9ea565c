/*
 * A sequence that hands out its iteration as a Collection2 from getIterator.
 */
package com.belvovio.watermark.internal.lookup.Collections;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;

/**
 * <p>IEnumerable interface.</p>
 */
public interface Enumerable<T> extends Iterable<T>
{
	Collection2<T> getIterator();
}
