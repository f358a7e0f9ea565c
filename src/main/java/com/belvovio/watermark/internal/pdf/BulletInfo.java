package com.belvovio.watermark.internal.pdf;

/**
 * The layout settings of a page that holds a list or table of contents: its columns, the
 * number its pages start at and how many pages it spans, how many of them the table of contents
 * takes and whether they count, and how list lines are drawn.
 */
public class BulletInfo {
    private final ColumnInfo columns = new ColumnInfo();
    private int pageCount = 1;
    private int startNumber = 1;
    private int tocPageCount;
    private boolean countTocPages = true;
    private int lineDash;
    private int horizontalAlignment;

    public ColumnInfo getColumns() {
        return columns;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int value) {
        pageCount = value;
    }

    /** The number of the first page. */
    public int getStartPageNumber() {
        return startNumber;
    }

    /** Sets the number of the first page. */
    public void setStartNumber(int value) {
        startNumber = value;
    }

    public int getTocPageCount() {
        return tocPageCount;
    }

    public void setTocPageCount(int value) {
        tocPageCount = value;
    }

    public boolean isCountTocPages() {
        return countTocPages;
    }

    public void setCountTocPages(boolean value) {
        countTocPages = value;
    }

    /** The dash style of the lines between list entries and their page numbers. */
    public int getLineDash() {
        return lineDash;
    }

    public void setLineDash(int value) {
        lineDash = value;
    }

    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(int value) {
        horizontalAlignment = value;
    }
}
