package com.belvovio.watermark.internal.pdf.internal.ms.System;

import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;

/**
 * Raised when the value of a signature dictionary can't be read as the signature its sub-filter
 * names.
 */
public class SignatureException extends PdfException {
    public SignatureException(String message) {
        super(message);
    }
}
