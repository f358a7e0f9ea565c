package com.belvovio.watermark.internal.shaded.lib.pdf.internal.collections;

import java.util.Iterator;

/**
 * An iterator that can be set back before its first element, as the .NET IEnumerator.Reset.
 */
public interface ResettableIterator extends Iterator {
    void reset();
}
