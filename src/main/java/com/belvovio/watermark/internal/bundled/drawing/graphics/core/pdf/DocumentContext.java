package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

/**
 * What the objects of one document being written share: its security options, whether it is
 * written as PDF/A, the numbering of its indirect objects, which starts at 1, and the document
 * writer (its information and page tree), when there is one.
 */
public class DocumentContext {
    private final SecurityOptions securityOptions;
    private final boolean pdfA;
    private int lastObjectNumber;
    private PdfDocumentWriter document;

    public DocumentContext(SecurityOptions securityOptions, boolean pdfA) {
        this.securityOptions = securityOptions;
        this.pdfA = pdfA;
    }

    public DocumentContext(PdfDocumentWriter document, PdfSaveOptions options) {
        this(options.getSecurityOptions(), options.isPdfA());
        this.document = document;
    }

    /**
     * The writer of the document, or null for objects written without one.
     */
    PdfDocumentWriter getDocument() {
        return document;
    }

    public SecurityOptions getSecurityOptions() {
        return securityOptions;
    }

    public boolean isPdfA() {
        return pdfA;
    }

    int nextObjectNumber() {
        return ++lastObjectNumber;
    }
}
