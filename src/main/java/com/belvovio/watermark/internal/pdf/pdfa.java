package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * The evaluation limits of a page's images, checked through the document's own trial checks (as
 * `AccessLimiter` and `PdfDocument.isRestricted`/`verifyAccess` check other collections); a
 * collection of no document is not limited.
 */
final class pdfa {
    private pdfa() {
    }

    /** Cuts the names or images about to be handed out down to what the evaluation allows. */
    static void checkAccess(com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument document, SystemArray items) {
        if (document != null) {
            PdfDocument2.enforceListLimit(document, items);
        }
    }

    /** Cuts the images about to be copied down to what the evaluation allows. */
    static void checkAccess(com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument document, java.util.List items) {
        if (document != null) {
            PdfDocument2.enforceListLimit(document, items);
        }
    }

    /** Checks the number of images read so far (the values not yet images) against the limit. */
    static void checkAccess(com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument document,
            GenericDictionary<String, Object> items) {
        if (document != null) {
            PdfDocument2.checkEntryLimit(document, items);
        }
    }

    /** Throws the evaluation exception when the 1-based index is beyond the limit. */
    static void checkIndex(com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument document, int index) {
        if (document != null) {
            PdfDocument2.enforceTrialLimit(document, index);
        }
    }

    /** True when the 1-based position among the dictionary's images is beyond the limit. */
    static boolean isBeyondEnd(PdfDictionary resources, int position) {
        return PdfDocument.isRestricted(resources, position);
    }

    /** Throws the evaluation exception when the 1-based position is beyond the limit. */
    static void validateIndex(PdfDictionary resources, int position) {
        PdfDocument.verifyAccess(resources, position);
    }
}
