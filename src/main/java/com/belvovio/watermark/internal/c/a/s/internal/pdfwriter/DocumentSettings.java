package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.c.a.s.internal.errors.FontErrorHandler;
import com.belvovio.watermark.internal.drawing.FloatSize;

/**
 * How a document is written beyond its save options: whether each object is written through its
 * own encryptor, the page size patterns are laid out against, and the handler asked about font and
 * paint errors.
 */
public class DocumentSettings {

    private final PdfSaveOptions options;
    private FloatSize defaultSize = new FloatSize(595f, 842f);
    private FontErrorHandler errorHandler;

    public DocumentSettings(PdfSaveOptions options) {
        this.options = options;
    }

    /**
     * Each object gets its own encryptor (ISO 32000-1, 7.6.2) when the output is encrypted.
     */
    public final boolean isCaching() {
        return options.hasEncryption();
    }

    /**
     * The page size in points (A4 unless set).
     */
    public final FloatSize getDefaultSize() {
        return defaultSize;
    }

    public final void setDefaultSize(FloatSize value) {
        defaultSize = value;
    }

    /**
     * The handler asked whether writing goes on after a font or paint error; null lets the error
     * be thrown.
     */
    public final FontErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public final void setErrorHandler(FontErrorHandler value) {
        errorHandler = value;
    }
}
