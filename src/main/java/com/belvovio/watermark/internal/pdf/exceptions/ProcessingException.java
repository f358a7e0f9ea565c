package com.belvovio.watermark.internal.pdf.exceptions;

import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;

/**
 * Raised when the document can't be processed further: an operation stopped part way, such as
 * iterating the annotations of a page past what the document allows.
 */
public class ProcessingException extends PdfException {
    public ProcessingException() {
    }

    public ProcessingException(String message) {
        super(message);
    }
}
