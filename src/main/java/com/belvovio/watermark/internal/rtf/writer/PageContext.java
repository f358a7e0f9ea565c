package com.belvovio.watermark.internal.rtf.writer;

/**
 * Pages saved each to a file of its own: the first page and the number of pages, and the file
 * name of each page, made from a pattern with "{0}" for the page number (from 1).
 */
public class PageContext {
    private final String fileNamePattern;
    private final int firstPage;
    private final int pageCount;

    public PageContext(String fileNamePattern, int firstPage, int pageCount) {
        this.fileNamePattern = fileNamePattern;
        this.firstPage = firstPage;
        this.pageCount = pageCount;
    }

    public int getFirstPage() {
        return firstPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** The file the page of this index (from 0) is written to. */
    public String getFileName(int pageIndex) {
        return fileNamePattern.replace("{0}", Integer.toString(pageIndex + 1));
    }
}
