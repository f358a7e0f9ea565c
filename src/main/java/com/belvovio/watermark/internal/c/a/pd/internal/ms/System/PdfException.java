package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * Error raised by the PDF engine (bad file structure, unsupported conversion, DOM errors through
 * ErrorInfo).
 */
public class PdfException extends BaseException {
    public PdfException() {
    }

    public PdfException(String message) {
        super(message);
    }
}
