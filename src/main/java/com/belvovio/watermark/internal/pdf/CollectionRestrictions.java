package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;

/**
 * The evaluation limits of a dictionary's keys and values, checked through the document's trial
 * checks.
 */
final class CollectionRestrictions {
    private CollectionRestrictions() {
    }

    static void restrictKeys(PdfDocument document, java.util.List keys) {
        PdfDocument2.enforceListLimit(document, keys);
    }

    /** The list limit of the document that holds the dictionary; a dictionary of no document is not limited. */
    static void restrictValues(PdfDictionary dictionary, java.util.List values) {
        PdfDocument document = ObjectProperties.getDocument(dictionary);
        if (document != null) {
            PdfDocument2.enforceListLimit(document, values);
        }
    }

    static void checkIndex(PdfDocument document, int index) {
        PdfDocument2.enforceTrialLimit(document, index);
    }

    static boolean isIndexRestricted(PdfDocument document, int count) {
        return PdfDocument2.checkTrialLimit(document, count);
    }
}
