package com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections;

/**
 * A non-generic enumerator (.NET IEnumerator) that can be reset to the start.
 */
public interface ObjectEnumerator {
    void reset();
}
