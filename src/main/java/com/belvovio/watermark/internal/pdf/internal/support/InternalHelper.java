package com.belvovio.watermark.internal.pdf.internal.support;

import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;

/**
 * Helpers of the page's annotation list.
 */
public final class InternalHelper {
    private InternalHelper() {
    }

    /**
     * The message of the evaluation limit, as the document's trial checks throw it.
     */
    public static String getTrialMessage() {
        return ObjectProperties.getExceptionMessage();
    }
}
