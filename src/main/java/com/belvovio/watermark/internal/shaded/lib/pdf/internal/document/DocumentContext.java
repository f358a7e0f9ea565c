package com.belvovio.watermark.internal.shaded.lib.pdf.internal.document;

import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * The navigation of a document: the root of its document outline (ISO 32000-1, 12.3.3), the
 * /Outlines dictionary of the catalog, whose /First and /Next entries chain the outline items.
 */
public class DocumentContext {
    private final PdfCore core;

    public DocumentContext(PdfCore core) {
        this.core = core;
    }

    /**
     * The outline dictionary; an empty dictionary, which has no items, when the document has no
     * outline.
     */
    public AnnotationSource getRoot() {
        PdfDictionary catalog = core.getCatalog().getDictionary();
        PdfEntry outlines = catalog == null ? null : catalog.get("Outlines");
        if (outlines != null && outlines.getObject().getDictionary() != null) {
            return outlines.getObject().getDictionary();
        }
        return new PdfDictionary(catalog);
    }

    /** The objects of the document (its indirect objects, trailer and catalog). */
    public com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure getDocument() {
        return core.getRoot();
    }

    /** Nothing to release: the document's core belongs to the document, not to this view. */
    public void dispose() {
    }
}
