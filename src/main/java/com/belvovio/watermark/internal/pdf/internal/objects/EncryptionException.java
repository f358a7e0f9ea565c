package com.belvovio.watermark.internal.pdf.internal.objects;

import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;

/**
 * A document's encryption cannot be used: missing data, an unsupported method or a password
 * that doesn't open it (an error of the PDF engine).
 */
public class EncryptionException extends PdfException {
    public EncryptionException(String message) {
        super(message);
    }
}
