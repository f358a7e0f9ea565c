package com.belvovio.watermark.internal.pdf.facades;

import java.io.InputStream;

/**
 * A facade over one PDF document: a document is bound to it, worked on through the facade's own
 * members, and let go by close.
 */
public interface Facade {
    /**
     * Binds the document the stream holds, opened with the password (null for none).
     */
    void bindPdf(InputStream stream, String password);

    /**
     * Lets the bound document go; the facade can be bound again afterwards.
     */
    void close();
}
