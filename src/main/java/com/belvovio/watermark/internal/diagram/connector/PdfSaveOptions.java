package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.diagram.connector.rendering.writers.PdfEncryptionDetails;

/**
 * How a diagram is exported as PDF: the pages (see PageSaveOptions), the encryption (none where
 * not set), the standard it complies with (its code), text compression (1 compressed, 0 not) and
 * the quality of its JPEG pictures (75, the JDK's JPEG writer's default).
 */
class PdfSaveOptions extends PageSaveOptions {
    private PdfEncryptionDetails encryptionDetails;
    private int compliance;
    private int textCompression;
    private int jpegQuality = 75;

    PdfSaveOptions(int saveFormat) {
        super(saveFormat);
    }

    /** The encryption; null where none is set. */
    PdfEncryptionDetails getEncryptionDetails() {
        return encryptionDetails;
    }

    void setEncryptionDetails(PdfEncryptionDetails value) {
        encryptionDetails = value;
    }

    int getCompliance() {
        return compliance;
    }

    void setCompliance(int value) {
        compliance = value;
    }

    int getTextCompression() {
        return textCompression;
    }

    void setTextCompression(int value) {
        textCompression = value;
    }

    int getJpegQuality() {
        return jpegQuality;
    }

    void setJpegQuality(int value) {
        jpegQuality = value;
    }
}
