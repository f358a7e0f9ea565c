package com.belvovio.watermark.internal.pdf.internal.factory;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * The form a collection holds an object of the document in before it wraps it in an object of its
 * own kind: the object model's entries are their own wrappers, so an entry is held as it is.
 */
public final class ObjectFactory {
    private ObjectFactory() {
    }

    public static PdfEntry wrap(PdfEntry entry) {
        return entry;
    }
}
