package com.belvovio.watermark.internal.lookup.Collections;

import java.util.Iterator;

/** An enumerator: the java.util.Iterator members (hasNext, next, remove). */
public interface IEnumerator<T> extends Iterator<T> {
}
