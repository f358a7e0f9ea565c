package com.belvovio.watermark.internal.pdf.exceptions;

import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;

/**
 * Raised when an item is asked for by a position outside the collection, such as a font number
 * outside [1..n].
 */
public class InvalidIndexException extends PdfException {
    public InvalidIndexException(String message) {
        super(message);
    }
}
