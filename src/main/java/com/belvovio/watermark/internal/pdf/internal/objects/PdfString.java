package com.belvovio.watermark.internal.pdf.internal.objects;

import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;

/**
 * A string object (ISO 32000-1, 7.3.4) seen as text: its bytes, one character each, and the
 * text they stand for as a text string (7.9.2.2).
 */
public final class PdfString {
    private final PdfReference string;

    public PdfString(PdfReference string) {
        this.string = string;
    }

    /** The string object. */
    public PdfReference getObject() {
        return string;
    }

    /** The bytes of the string, one character each. */
    public String getString() {
        return string.getValue();
    }

    /** The text the string stands for: UTF-16BE after a byte order mark, else PDFDocEncoding. */
    public String getText() {
        return ObjectProperties.decode(string.getValue());
    }

    /** The same as getText. */
    public String getExtractedString() {
        return getText();
    }

    @Override
    public String toString() {
        return getText();
    }
}
