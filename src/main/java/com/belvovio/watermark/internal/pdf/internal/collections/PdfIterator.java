package com.belvovio.watermark.internal.pdf.internal.collections;

import java.util.Iterator;

/**
 * An iterator over a collection of a document's objects that can be set back before its first
 * element.
 */
public interface PdfIterator extends Iterator {
    void reset();
}
