package com.belvovio.watermark.internal.sorted.Collections.Generic;

import java.util.Iterator;

/** An enumerator over a collection: the java.util.Iterator members (hasNext, next, remove). */
public interface Collection2<T> extends Iterator<T> {
}
