package com.belvovio.watermark.internal.pdf.internal.collections;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;

/**
 * A collection of a document's objects (the forms, images or fonts of a resource dictionary), as
 * the .NET ICollection: its size, the object to lock on, a copy into an array, and iterators.
 */
public interface PdfCollection extends Iterable {
    int size();

    Object getSyncRoot();

    void copyTo(SystemArray array, int index);

    PdfIterator createIterator();
}
