package com.belvovio.watermark.internal.pdf.exceptions;

import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;

/**
 * Raised when a font program can't be read: its data is not a font file the font parser knows.
 */
public class FontParsingException extends PdfException {
    public FontParsingException(String message) {
        super(message);
    }
}
