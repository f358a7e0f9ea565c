package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.Paragraph;

/**
 * A paragraph held back from the flow of a page (one whose text waits for the page numbers), with
 * the rectangle, page and options it is to be fitted with later.
 */
final class PendingParagraph {
    private final Paragraph paragraph;
    private final Rectangle2 rect;
    private final Page page;
    private final boolean allowOverflow;
    private final int horizontalAlignment;
    private final int verticalAlignment;
    private final boolean lineFloats;

    PendingParagraph(Paragraph paragraph, Rectangle2 rect, Page page, boolean allowOverflow,
            int horizontalAlignment, int verticalAlignment, boolean lineFloats) {
        this.paragraph = paragraph;
        this.rect = rect;
        this.page = page;
        this.allowOverflow = allowOverflow;
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
        this.lineFloats = lineFloats;
    }

    Paragraph getParagraph() {
        return paragraph;
    }

    Rectangle2 getRect() {
        return rect;
    }

    Page getPage() {
        return page;
    }

    boolean isAllowOverflow() {
        return allowOverflow;
    }

    int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    int getVerticalAlignment() {
        return verticalAlignment;
    }

    boolean isLineFloats() {
        return lineFloats;
    }
}
