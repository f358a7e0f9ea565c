package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;

/**
 * The evaluation limits of a page's annotations, checked through the document's trial checks.
 */
final class DocumentGuard {
    private DocumentGuard() {
    }

    static boolean checkLimit(PdfDocument2 document, int count) {
        return PdfDocument2.checkTrialLimit(document, count);
    }

    static void enforceLimit(PdfDocument2 document, int index) {
        PdfDocument2.enforceTrialLimit(document, index);
    }

    /**
     * Cuts the copied annotations down to what the evaluation allows.
     */
    static void copyAnnotations(PdfDocument2 document, SystemArray annotations) {
        PdfDocument2.enforceListLimit(document, annotations);
    }
}
