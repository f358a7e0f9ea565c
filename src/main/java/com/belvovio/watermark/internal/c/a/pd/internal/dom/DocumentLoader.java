package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import com.belvovio.watermark.internal.pdf.internal.network.HttpResponse;

/**
 * Loads a document from the response fetched for it.
 */
public class DocumentLoader {
    private final HtmlDocument2 document;

    public DocumentLoader(HtmlDocument2 document) {
        this.document = document;
    }

    public void load(HttpResponse response) {
        document.loadFromResponse(response);
    }
}
