package com.belvovio.watermark.internal.c.a.pd.internal.formatting;

import com.belvovio.watermark.internal.c.a.pd.internal.fo.FoNode;

/**
 * An fo:page-sequence (XSL-FO 1.1 6.4.5) as its layout reads it: its id and the document it
 * belongs to.
 */
public class DocumentRoot implements FoNode {
    private final String id;
    private final Object document;

    public DocumentRoot(String id, Object document) {
        this.id = id;
        this.document = document;
    }

    /** The page sequence's id (none where it has no id property). */
    public String getNameSuffix() {
        return id;
    }

    /** The document the page sequence belongs to. */
    public Object getDocument() {
        return document;
    }
}
