package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.collections.ItemList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * The evaluation limits of a form's fields, checked through the document's own trial checks.
 */
final class Restrictions {
    private Restrictions() {
    }

    /**
     * Cuts the fields about to be copied down to what the evaluation allows.
     */
    static void verify(PdfDocument2 document, ItemList fields) {
        PdfDocument2.enforceListLimit(document, fields);
    }

    /**
     * Checks the number of fields found so far (the values that are not yet entries) against the
     * evaluation limit.
     */
    static void verify(PdfDocument2 document, GenericDictionary<String, Object> fields) {
        PdfDocument2.checkEntryLimit(document, fields);
    }

    /**
     * True when the document's evaluation limit is below the 1-based count given.
     */
    static boolean isLimitExceeded(PdfDocument2 document, int count) {
        return PdfDocument2.checkTrialLimit(document, count);
    }

    /**
     * Throws the evaluation exception when the 1-based position is beyond the limit.
     */
    static void verifyIndex(PdfDocument2 document, int index) {
        PdfDocument2.enforceTrialLimit(document, index);
    }
}
