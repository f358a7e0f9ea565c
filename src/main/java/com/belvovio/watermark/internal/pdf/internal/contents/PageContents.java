package com.belvovio.watermark.internal.pdf.internal.contents;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.pages.PageObject;

/**
 * The content of a page (ISO 32000-1, 7.7.3.3, /Contents): one content stream or an array of
 * streams whose data, taken in order, is one stream of operators.
 */
public class PageContents {
    private final PageObject page;
    private PdfEntry content;

    public PageContents(PageObject page) {
        this.page = page;
    }

    public PageObject getPage() {
        return page;
    }

    /**
     * Takes value (the /Contents entry, a stream, an array of streams, or null) as the content.
     */
    public void setContent(PdfEntry value) {
        // A reference to an object the file does not hold is one to null (ISO 32000-1, 7.3.10).
        content = value == null || value.getObject() == null || value.getObject().isNull() ? null : value.getObject();
    }

    /**
     * The content entry as set: a stream, an array of streams, or null.
     */
    public PdfEntry getContentsArray() {
        return content;
    }
}
