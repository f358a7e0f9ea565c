package com.belvovio.watermark.internal.core.api.pd.internal.events;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;

/**
 * The selection of a window's document (HTML, getSelection), made over the document's URL.
 */
public class Selection {
    private final Uri documentUri;

    public Selection(Uri documentUri) {
        this.documentUri = documentUri;
    }

    public Uri getDocumentUri() {
        return documentUri;
    }
}
