package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

/**
 * What the objects of one document being written share: its security options, whether it is
 * written as PDF/A, and the numbering of its indirect objects, which starts at 1.
 */
public class DocumentContext {
    private final SecurityOptions securityOptions;
    private final boolean pdfA;
    private int lastObjectNumber;

    public DocumentContext(SecurityOptions securityOptions, boolean pdfA) {
        this.securityOptions = securityOptions;
        this.pdfA = pdfA;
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
