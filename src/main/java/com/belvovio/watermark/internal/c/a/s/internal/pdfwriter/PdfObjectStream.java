/*
 * Content stream whose getResourceIndex returns 4; it inherits all of its writing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

public class PdfObjectStream extends PdfContentStream {

    public PdfObjectStream(FieldEndNode document) {
        super(document);
    }

    @Override
    public int getResourceIndex() {
        return 4;
    }
}
