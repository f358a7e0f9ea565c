/*
 * Base for facades that work on one opened PDF document. bindPdf wraps the input stream and opens
 * it through openDocument, and close disposes and drops it. checkInitialized throws when no
 * document is held.
 */
package com.belvovio.watermark.internal.pdf.facades;

import com.belvovio.watermark.internal.pdf.Annotation;
import com.belvovio.watermark.internal.pdf.PdfDocument;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.io.InputStream;

public abstract class PdfFacade implements Facade, Disposable {
    protected Annotation document;

    public Annotation getDocument() {
        return document;
    }

    protected PdfFacade() {
    }

    void openDocument(Stream stream, String password) {
        // Replaces any held document without disposing it, so close should release an earlier one
        // first.
        document = new PdfDocument(stream, password);
    }

    public void bindPdf(InputStream srcStream, String password) {
        openDocument(Stream.fromInputStream(srcStream), password);
    }

    public void close() {
        if (document != null) {
            document.dispose();
        }

        // Nulled even when already null, so close and dispose may be called repeatedly.
        document = null;
    }

    @Override
    public void dispose() {
        close();
    }

    protected void checkInitialized() {
        if (document == null) {
            throw new InvalidOperationException(
                    "The facade is not initialized correctly. Please provide pdf document to the process.");
        }
    }
}
