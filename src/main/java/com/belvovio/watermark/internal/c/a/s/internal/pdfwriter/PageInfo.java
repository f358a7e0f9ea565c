package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

/**
 * What the page tree knows of the pages written: their number.
 */
public class PageInfo {

    private final int pageCount;

    public PageInfo(int pageCount) {
        this.pageCount = pageCount;
    }

    public final int getPageCount() {
        return pageCount;
    }
}
