/*
 * Writes a link's action entry: an /A key whose dictionary marks a URI action and carries the
 * stored address. It writes the same entry whatever the address holds, with no check for a missing
 * one.
 */
package com.belvovio.watermark.internal.core.engine.output.pdf.actions;

import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectWriter;

/** A URI action (ISO 32000-1, 12.6.4.7): the link opens the resource the URI names. */
public class ExternalLinkAction extends FieldEndNode {
    private final String uri;

    public ExternalLinkAction(String uri) {
        this.uri = uri;
    }

    @Override
    public void write(PdfObjectWriter context) {
        context.writeKey("/A");
        context.beginDictionary();
        context.writeEntry("/Type", "/Action");
        context.writeEntry("/S", "/URI");
        context.writeNameEscaped("/URI", this.uri);
        context.endDictionary();
    }
}
