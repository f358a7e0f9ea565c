package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;

import java.util.List;

/**
 * The evaluation limits of an operator sequence, checked against the document that holds it
 * through the document's own trial checks.
 */
final class UsageLimits {
    private UsageLimits() {
    }

    /**
     * True when the document's evaluation limit is below the 1-based count given.
     */
    static boolean isLimitExceeded(PdfDocument document, int count) {
        return PdfDocument2.checkTrialLimit(document, count);
    }

    /**
     * Throws the evaluation exception when the 1-based position is beyond the limit.
     */
    static void checkIndex(PdfDocument document, int index) {
        PdfDocument2.enforceTrialLimit(document, index);
    }

    /**
     * Cuts the operators about to be applied down to what the evaluation allows.
     */
    static void registerOperators(PdfDocument document, List operators) {
        PdfDocument2.enforceListLimit(document, operators);
    }
}
