package com.belvovio.watermark.internal.lookup.Collections;

import java.util.Iterator;

/** An enumerator: the java.util.Iterator members (hasNext, next, remove). */
public interface IEnumerator<T> extends Iterator<T> {
    /** Goes back before the first item (.NET IEnumerator.Reset); an enumerator that can't throws. */
    default void reset() {
        throw new UnsupportedOperationException("reset");
    }
}
