/*
 * Static forwarders that pass evaluation-limit checks on a collection's items to PdfDocument2's
 * trial checks, each check with one overload for PdfDocument2 and one for PdfDocument; no state is
 * kept here.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;

/**
 * The evaluation limits of a collection's items, checked through the document's trial checks.
 */
final class AccessLimiter {
    /**
     * Private, so the class is only used through its static methods.
     */
    private AccessLimiter() {
    }

    /**
     * The answer is whatever PdfDocument2.checkTrialLimit gives for the count.
     */
    static boolean isLimitExceeded(PdfDocument2 document, int count) {
        return PdfDocument2.checkTrialLimit(document, count);
    }

    static boolean isLimitExceeded(PdfDocument document, int count) {
        return PdfDocument2.checkTrialLimit(document, count);
    }

    /**
     * What happens for an index past the limit is left to enforceTrialLimit.
     */
    static void checkIndex(PdfDocument2 document, int index) {
        PdfDocument2.enforceTrialLimit(document, index);
    }

    static void checkIndex(PdfDocument document, int index) {
        PdfDocument2.enforceTrialLimit(document, index);
    }

    /**
     * The whole array goes to enforceListLimit.
     */
    static void checkArray(PdfDocument2 document, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray array) {
        PdfDocument2.enforceListLimit(document, array);
    }

    static void checkArray(PdfDocument document, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray array) {
        PdfDocument2.enforceListLimit(document, array);
    }
}
