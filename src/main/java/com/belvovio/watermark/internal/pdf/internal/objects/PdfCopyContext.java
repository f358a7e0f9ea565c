package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * A new dictionary object (ISO 32000-1, 7.3.7) that the annotation, form and resource classes
 * build and fill, held by the object or document it is made for.
 */
public class PdfCopyContext extends PdfDictionary {
    public PdfCopyContext(PdfOwner owner) {
        super(owner);
    }
}
