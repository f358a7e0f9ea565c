package com.belvovio.watermark.internal.pdf.internal.collections;

import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.ObjectEnumerator;

import java.util.Iterator;

/**
 * An enumerator over a collection (.NET IEnumerator): hasNext moves to the next item, next reads
 * it, reset goes back before the first.
 */
public interface Enumerator extends Iterator, ObjectEnumerator {
}
