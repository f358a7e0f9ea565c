package com.belvovio.watermark.internal.c.a.pd.internal.fo;

import org.w3c.dom.Document;

/**
 * The XML of a foreign-namespace element, as a DOM document.
 */
public class ForeignContent {
    private final Document document;

    public ForeignContent(Document document) {
        this.document = document;
    }

    /**
     * The document element.
     */
    public ForeignNode getRoot() {
        return new ForeignNode(document.getDocumentElement());
    }
}
