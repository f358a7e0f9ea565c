package com.belvovio.watermark.internal.sorted.Collections.Generic;

import com.belvovio.watermark.internal.system.Disposable;
import java.util.Iterator;

/**
 * A generic enumerator: the java.util.Iterator members and {@code dispose()}; as .NET's
 * IEnumerator&lt;T&gt;, also the non-generic enumerator.
 */
public interface IGenericEnumerator<T> extends Iterator<T>, Disposable, com.belvovio.watermark.internal.lookup.Collections.IEnumerator<T> {
}
