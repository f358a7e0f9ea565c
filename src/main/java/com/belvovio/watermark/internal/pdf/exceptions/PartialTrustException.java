package com.belvovio.watermark.internal.pdf.exceptions;

import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;

/**
 * Raised when an operation is refused by the security of the environment the code runs in (a
 * SecurityException, such as opening a connection or a temporary file where that is denied).
 */
public class PartialTrustException extends PdfException {
    public PartialTrustException(String message) {
        super(message);
    }
}
