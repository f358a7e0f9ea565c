package com.belvovio.watermark.internal.rtf.writer;

/**
 * The numbers a document's pages start at as its reader found them in its settings: of the
 * first page, and of the second (the first of the pages after a title page); -1 where none is
 * given.
 */
public class PageNumberInfo {
    public int firstPageNumber = -1;
    public int secondPageNumber = -1;
}
