package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;

/**
 * The evaluation limits of text fragments and stamps, checked through the document's trial checks.
 */
final class EvaluationLimits {
    private EvaluationLimits() {
    }

    static boolean checkTrialLimit(PdfDocument2 document, int count) {
        return PdfDocument2.checkTrialLimit(document, count);
    }

    static boolean checkFragmentLimit(PdfDocument document, int count) {
        return PdfDocument2.checkTrialLimit(document, count);
    }

    static void enforceTrialLimit(PdfDocument document, int index) {
        PdfDocument2.enforceTrialLimit(document, index);
    }
}
