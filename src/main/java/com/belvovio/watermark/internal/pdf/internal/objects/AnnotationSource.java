package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * An object of a document as the annotation, page and form classes hold it: a PDF object whose
 * dictionary they read.
 */
public interface AnnotationSource {
    /** The dictionary (a stream's own dictionary for a stream), or null. */
    PdfDictionary getDictionary();

    /** The same as getDictionary. */
    PdfDictionary toDictionary();

    /** The same as getDictionary. */
    PdfDictionary asDictionary();

    /** The object number of the indirect object this is or belongs to, or 0. */
    int getObjectNumber();
}
