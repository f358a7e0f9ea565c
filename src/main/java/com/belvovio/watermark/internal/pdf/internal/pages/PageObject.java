package com.belvovio.watermark.internal.pdf.internal.pages;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.pdf.internal.contents.PageContents;
import com.belvovio.watermark.internal.pdf.internal.p22.PdfRootObject;
import com.belvovio.watermark.internal.pdf.internal.p34.ResourceRegistry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * A page object (ISO 32000-1, 7.7.3.3): the leaf of the page tree, with its attributes, its
 * content streams (/Contents) and its annotations (/Annots), seen through its dictionary.
 */
public class PageObject extends PageTreeNode {
    private PageAttributes attributes;
    private PageContents contentHolder;

    public PageObject(PdfDictionary dictionary) {
        super(dictionary);
    }

    private com.belvovio.watermark.internal.pdf.Page page;

    /** The page made for this page object, which what is drawn on it is drawn through. */
    public void setPage(com.belvovio.watermark.internal.pdf.Page value) {
        page = value;
    }

    private com.belvovio.watermark.internal.pdf.Page page() {
        if (page == null) {
            throw new IllegalStateException("No page was made for the page object");
        }
        return page;
    }

    /** What is drawn on the page: the canvas of the page made for this object. */
    public com.belvovio.watermark.internal.pdf.internal.contents.PageCanvas getCanvas() {
        return page().canvas;
    }

    /** The writer of the operators drawn on the page (its canvas's content stream). */
    public com.belvovio.watermark.internal.pdf.internal.contents.OperatorBuilder getOperators() {
        return page().canvas.getContentStream().operators();
    }

    public PageAttributes getAttributes() {
        if (attributes == null) {
            attributes = new PageAttributes(this);
        }
        return attributes;
    }

    /**
     * The holder of the page's content streams, made from /Contents on first use.
     */
    public PageContents getContentHolder() {
        if (contentHolder == null) {
            contentHolder = new PageContents(this);
            contentHolder.setContent(get("Contents"));
        }
        return contentHolder;
    }

    /**
     * The page with its ancestors, for the attributes it inherits.
     */
    public PdfRootObject getRootObject() {
        return new PdfRootObject(this);
    }

    /**
     * Where the resource dictionaries the page uses are recorded: one registry for all the pages
     * of a document, held by the document's objects.
     */
    public ResourceRegistry getResourceRegistry() {
        return getOwner() instanceof PdfStructure ? ((PdfStructure) getOwner()).getResourceRegistry() : new ResourceRegistry();
    }

    /**
     * The page dictionary as the node of the page tree.
     */
    public PageObject getPageNode() {
        return this;
    }

    /**
     * The page dictionary as the holder of /Annots.
     */
    public PageObject getAnnotationInfo() {
        return this;
    }

    /** The same as getAnnotationInfo. */
    public PageObject getPageDictionary() {
        return this;
    }

    /**
     * /Contents: a content stream or an array of them, or null for a page with no content.
     */
    public PdfEntry getContents() {
        PdfEntry contents = get("Contents");
        // A reference to an object the file does not hold is one to null (ISO 32000-1, 7.3.10).
        return contents == null || contents.getObject() == null || contents.getObject().isNull() ? null : contents;
    }

    /**
     * /Annots, the array of the page's annotations, or null when the page has none.
     */
    public PdfArray getAnnots() {
        PdfEntry annots = get("Annots");
        return annots == null ? null : annots.getArray();
    }

    public void setAnnots(PdfArray value) {
        if (value == null) {
            getDictionary().remove("Annots");
        } else {
            getDictionary().set("Annots", (PdfEntry) value);
        }
    }

    /** What the page dictionary says of the units of its user space (its UserUnit). */
    public PageUnitsInfo getPageInfo() {
        return new PageUnitsInfo(this);
    }

    private com.belvovio.watermark.internal.c.a.pd.internal.marking.ContentMarker contentStream;

    /** The page's content as operators are added to it: its resources and marked content. */
    public com.belvovio.watermark.internal.c.a.pd.internal.marking.ContentMarker getContentStream() {
        if (contentStream == null) {
            contentStream = new com.belvovio.watermark.internal.c.a.pd.internal.marking.ContentMarker(this);
        }
        return contentStream;
    }
}
