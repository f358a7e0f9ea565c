package com.belvovio.watermark.internal.diagram.connector.rendering.writers;

/**
 * What a PDF writer writes its file by: its encryption (none where not set), the standard it
 * complies with (its code), the compression of its content streams (0 none, 3 Flate) and the
 * quality of its JPEG pictures (0 to 100).
 */
public final class PdfOptions {
    private PdfEncryptionDetails encryption;
    private int compliance;
    private int textCompression;
    private int jpegQuality = 75;

    public PdfEncryptionDetails getEncryption() {
        return encryption;
    }

    public void setEncryption(PdfEncryptionDetails value) {
        encryption = value;
    }

    public int getCompliance() {
        return compliance;
    }

    public void setCompliance(int value) {
        compliance = value;
    }

    public int getTextCompression() {
        return textCompression;
    }

    public void setTextCompression(int value) {
        textCompression = value;
    }

    public int getJpegQuality() {
        return jpegQuality;
    }

    public void setJpegQuality(int value) {
        jpegQuality = value;
    }
}
