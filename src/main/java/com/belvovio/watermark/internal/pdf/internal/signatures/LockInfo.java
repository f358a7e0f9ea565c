package com.belvovio.watermark.internal.pdf.internal.signatures;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * The fields that a signature locks (ISO 32000-1, 12.7.4.5, Table 233: the Lock entry of a
 * signature field).
 */
public class LockInfo {
    private final PdfDictionary dictionary;

    private LockInfo(PdfDictionary dictionary) {
        this.dictionary = dictionary;
    }

    /**
     * The lock the signature field lock dictionary gives; null for no dictionary.
     */
    public static LockInfo create(PdfDictionary dictionary) {
        return dictionary == null ? null : new LockInfo(dictionary);
    }
}
