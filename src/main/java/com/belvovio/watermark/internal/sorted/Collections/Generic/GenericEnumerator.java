package com.belvovio.watermark.internal.sorted.Collections.Generic;

/** An enumerator (.NET IEnumerator<T>): an iterator that can be disposed and reset to the start. */
public interface GenericEnumerator<T> extends IGenericEnumerator<T>, com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.ObjectEnumerator {
    void reset();
}
