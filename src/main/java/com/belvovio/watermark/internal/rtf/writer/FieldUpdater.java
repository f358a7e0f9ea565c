package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the layout and rendering of a document take its fonts from: one for each document, kept
 * by the document.
 */
public class FieldUpdater {
    private final DocumentContext document;

    public FieldUpdater(DocumentContext document) {
        this.document = document;
    }

    DocumentContext getDocument() {
        return document;
    }
}
