package com.belvovio.watermark.internal.c.a.pd.internal.docmodel;

import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;

/**
 * The object-level document of a loaded document.
 */
public class DocumentImpl extends DocumentBase {
    public DocumentImpl(PdfCore core) {
        super(core);
    }

    /**
     * What a document's checks run in: its object-level document.
     */
    public static class Context {
        private final DocumentImpl document;

        public Context(DocumentImpl document) {
            this.document = document;
        }

        public DocumentImpl getDocument() {
            return document;
        }
    }

    /** The registry the document's objects are held in. */
    public PdfStructure getObjectRegistry() {
        return getCore().getRoot();
    }
}
