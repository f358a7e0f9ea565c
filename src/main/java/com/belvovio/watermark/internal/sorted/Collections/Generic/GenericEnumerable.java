package com.belvovio.watermark.internal.sorted.Collections.Generic;

import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.ObjectEnumerator;

/**
 * A sequence that can be enumerated (.NET IEnumerable<T>): its typed enumerator, and the same
 * enumerator as the non-generic one.
 */
public interface GenericEnumerable<T> extends Iterable<T> {
    GenericEnumerator<T> getGenericEnumerator();

    ObjectEnumerator getEnumerator();
}
