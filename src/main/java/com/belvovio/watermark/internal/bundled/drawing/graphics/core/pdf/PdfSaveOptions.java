package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

/**
 * How a document is written: its security options and whether it is written as PDF/A-1
 * (ISO 19005-1).
 */
public class PdfSaveOptions {
    private SecurityOptions securityOptions = new SecurityOptions();
    private boolean pdfA;

    public SecurityOptions getSecurityOptions() {
        return securityOptions;
    }

    public void setSecurityOptions(SecurityOptions value) {
        securityOptions = value;
    }

    public boolean isPdfA() {
        return pdfA;
    }

    public void setPdfA(boolean value) {
        pdfA = value;
    }

    /**
     * Rejects options that cannot be written together: a PDF/A file may not be encrypted
     * (ISO 19005-1, 6.1.3).
     */
    public void validate() {
        if (securityOptions == null) {
            throw new ArgumentException("Security options are not set.");
        }
        if (pdfA && securityOptions.isEncrypted()) {
            throw new ArgumentException("A PDF/A document cannot be encrypted.");
        }
    }
}
