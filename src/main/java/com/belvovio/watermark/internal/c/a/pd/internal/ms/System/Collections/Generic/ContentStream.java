package com.belvovio.watermark.internal.c.a.pd.internal.ms.System.Collections.Generic;

import java.util.Iterator;

/**
 * A sequence that can be walked (.NET IEnumerable&lt;T&gt;).
 */
public interface ContentStream<T> extends Iterable<T> {
    Iterator<T> getEnumerator();
}
