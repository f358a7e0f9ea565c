package com.belvovio.watermark.internal.sorted.Collections.Generic;

/** An enumerator (.NET IEnumerator<T>): an iterator that can be disposed and reset to the start. */
public interface GenericEnumerator<T> extends IGenericEnumerator<T> {
    void reset();
}
