package com.belvovio.watermark.internal.lookup.Collections;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * A generic enumerator, as the tree names it: an enumerator ({@link Collection2}, the
 * java.util.Iterator members hasNext, next, remove) and {@code dispose()} to release it.
 */
public interface IEnumerable<T> extends Collection2<T>, Disposable, com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericEnumerator<T> {
}
