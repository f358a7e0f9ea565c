package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the page renderer does for the paragraphs of a page as a whole: a paragraph border that
 * runs on over the page's last lines is drawn when the page ends, since the next page draws its
 * lines afresh.
 */
public class ParagraphHelper {
    private com.belvovio.watermark.internal.rtf.writer.PageRenderer pageRenderer;

    public ParagraphHelper(com.belvovio.watermark.internal.rtf.writer.PageRenderer pageRenderer) {
        this.pageRenderer = pageRenderer;
    }

    /**
     * A page starts: nothing is pending yet.
     */
    void beginPage(PageElement page, CellStyleBuilder canvas) {
    }

    /**
     * A page ends: the borders still open on its body and header lines are drawn.
     */
    void endPage(PageElement page, CellStyleBuilder canvas) throws Exception {
        pageRenderer.getBodyTable().flush(canvas);
        pageRenderer.getHeaderTable().flush(canvas);
    }
}
