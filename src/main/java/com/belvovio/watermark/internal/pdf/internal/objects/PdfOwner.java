package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * What holds PDF objects: a document, an array or a dictionary. Its reference is that of the
 * indirect object it belongs to, or null for direct objects of no indirect object (the trailer).
 */
public interface PdfOwner {
    PdfIndirectReference getReference();
}
