package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

/**
 * How the images of a document are written: the compression filter asked for (0 lets the image
 * writer pick the smallest) and the buffer the image data is copied through.
 */
public class ImageSettings {

    private static final int BUFFER_SIZE = 4096;

    private final PdfSaveOptions options;

    public ImageSettings(PdfSaveOptions options) {
        this.options = options;
    }

    public final int getFilterId() {
        return options.getImageCompression();
    }

    /**
     * The images handed to the writer are plain image files; only the output is encrypted.
     */
    public final boolean isEncrypted() {
        return false;
    }

    /**
     * The key the handed images are encrypted with: none (see isEncrypted).
     */
    public final byte[] getEncryptionKey() {
        return null;
    }

    public final int getBufferSize() {
        return BUFFER_SIZE;
    }
}
