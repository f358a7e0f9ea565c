package com.belvovio.watermark.internal.pdf.internal.contents;

import com.belvovio.watermark.internal.pdf.Page;

/**
 * What a renderer draws a page with: its content stream of drawn operators.
 */
public class PageCanvas {
    private final ContentStream contentStream;

    public PageCanvas(Page page) {
        this.contentStream = new ContentStream(page);
    }

    public ContentStream getContentStream() {
        return contentStream;
    }
}
