package com.belvovio.watermark.internal.rtf.writer;

/**
 * A run of pages, given by the index of the first (0 the first page of the document) and how many;
 * the range reads as its first and last index.
 */
final class PageRange
{
    private final int startIndex;
    private final int endIndex;

    PageRange(int pageIndex, int pageCount)
    {
        this.startIndex = pageIndex;
        // A count of Integer.MAX_VALUE stands for all pages, so the last index is kept in range.
        this.endIndex = (int) Math.min((long) pageIndex + pageCount - 1, Integer.MAX_VALUE);
    }

    int getStartIndex()
    {
        return this.startIndex;
    }

    /**
     * The index of the last page of the range.
     */
    int getEndIndex()
    {
        return this.endIndex;
    }
}
