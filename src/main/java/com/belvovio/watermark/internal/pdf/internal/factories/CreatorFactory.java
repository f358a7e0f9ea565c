package com.belvovio.watermark.internal.pdf.internal.factories;

import com.belvovio.watermark.internal.pdf.internal.creation.DocumentCreator;

/**
 * Makes the creators of new PDF documents.
 */
public final class CreatorFactory {
    private CreatorFactory() {
    }

    /**
     * A creator of documents of PDF 1.version with the information entries given (14.3.3).
     */
    public static DocumentCreator create(int version, String creator, String producer, String author) {
        return new DocumentCreator(version, creator, producer, author);
    }
}
