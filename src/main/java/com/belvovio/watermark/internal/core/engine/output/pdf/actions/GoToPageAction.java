package com.belvovio.watermark.internal.core.engine.output.pdf.actions;

import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectWriter;

/**
 * A go-to action to a page given by its number, 1 for the first (ISO 32000-1, 12.6.4.2): the
 * destination shows the whole page (/Fit), the page named by its index from 0.
 */
public class GoToPageAction extends FieldEndNode {
    private final int pageNumber;

    public GoToPageAction(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public void write(PdfObjectWriter context) {
        context.writeKey("/A");
        context.beginDictionary();
        context.writeEntry("/Type", "/Action");
        context.writeEntry("/S", "/GoTo");
        context.writeEntry("/D", "[" + Integer.toString(this.pageNumber - 1) + " /Fit]");
        context.endDictionary();
    }
}
