/*
 * Holds one resource dictionary that a page uses, fixed at construction, for ResourceRegistry to
 * record.
 */
package com.belvovio.watermark.internal.pdf.internal.p34;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * A resource dictionary (ISO 32000-1, 7.8.3) that a page uses.
 */
public class ResourceEntry {
    /**
     * ResourceRegistry counts entries as duplicates only when this is the same dictionary object.
     */
    private final PdfDictionary dictionary;

    public ResourceEntry(PdfDictionary dictionary) {
        this.dictionary = dictionary;
    }

    public PdfDictionary getDictionary() {
        return dictionary;
    }
}
