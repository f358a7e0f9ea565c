package com.belvovio.watermark.internal.pdf.internal.support;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.pages.PageObject;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;

/**
 * Helpers of the page's annotation list.
 */
public final class InternalHelper {
    private InternalHelper() {
    }

    /**
     * The annotation dictionary (ISO 32000-1, 12.5.2) that an entry of the page's /Annots array
     * names, or null when the entry is no dictionary.
     */
    public static PdfDictionary createSource(PdfEntry annotation, PageObject page) {
        return annotation.toDictionary();
    }

    /**
     * The message of the evaluation limit, as the document's trial checks throw it.
     */
    public static String getTrialMessage() {
        return ObjectProperties.getExceptionMessage();
    }
}
