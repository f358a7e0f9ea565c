package com.belvovio.watermark.internal.pdf.internal.document;

import com.belvovio.watermark.internal.pdf.Page;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * A page as the drawing code writes to it directly: the document's objects that new resources
 * become, and a writer of operators appended to the page's content.
 */
public class PdfDocumentBase {
    private final Page page;

    public PdfDocumentBase(Page page) {
        this.page = page;
    }

    public Page getPage() {
        return page;
    }

    public ObjectManager getObjectManager() {
        return new ObjectManager(page.getDocument().getRoot());
    }

    /** A writer whose operators go at the end of the page's content when built. */
    public OperatorWriter getOperatorWriter() {
        return new OperatorWriter(this);
    }

    /**
     * The named resource dictionary of the page's resources (ISO 32000-1 7.8.3, such as Pattern),
     * made where the page has none.
     */
    PdfDictionary getResourceDictionary(String category) {
        PdfDictionary resources = page.getResources().getDictionary();
        PdfEntry entry = resources.get(category);
        if (entry == null || !entry.getObject().isDictionary()) {
            PdfDictionary created = new PdfDictionary(resources.getOwner());
            resources.put(category, created);
            return created;
        }
        return entry.getObject().toDictionary();
    }
}
