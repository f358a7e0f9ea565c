package com.belvovio.watermark.internal.pdf.internal.contents;

import com.belvovio.watermark.internal.pdf.Page;

/**
 * What a renderer draws a page with: its content stream of drawn operators, and the text layout
 * of the page's content.
 */
public class PageCanvas {
    private final Page page;
    private final ContentStream contentStream;
    private com.belvovio.watermark.internal.c.a.pd.internal.p67.TextStreamTracker textRoot;

    public PageCanvas(Page page) {
        this.page = page;
        this.contentStream = new ContentStream(page);
    }

    /** The text layout of the page's content (made on first use). */
    public com.belvovio.watermark.internal.c.a.pd.internal.p67.TextStreamTracker getTextRoot() {
        if (textRoot == null) {
            textRoot = new com.belvovio.watermark.internal.pdf.internal.text.TextCanvas(page, page.getContents()).getLayout();
        }
        return textRoot;
    }

    private StateWriter stateWriter;

    /** The writer of the graphics state parameters (8.4.4) into the content stream. */
    public StateWriter getStateWriter() {
        if (stateWriter == null) {
            stateWriter = new StateWriter(page);
        }
        return stateWriter;
    }

    /** The place the canvas's operators go in the page's content (ContentStream.setIndex). */
    public void setCurrentIndex(int value) {
        contentStream.setIndex(value);
    }

    public ContentStream getContentStream() {
        return contentStream;
    }
}
