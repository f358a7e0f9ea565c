package com.belvovio.watermark.internal.pdf.internal.p73;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfOwner;

/**
 * A comment of a content stream (ISO 32000-1, 7.2.4): the text after the percent sign, up to the
 * end of the line.
 */
public class PdfComment extends PdfEntry {
    private final String text;

    public PdfComment(PdfOwner owner, String text) {
        super(owner);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
