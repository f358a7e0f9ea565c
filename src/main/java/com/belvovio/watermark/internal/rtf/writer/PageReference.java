package com.belvovio.watermark.internal.rtf.writer;

/**
 * A page an index entry refers to: the page its XE field is on or, for an entry with a page range
 * bookmark (\r) the document holds, the pages the bookmark spans.
 */
final class PageReference {
    private final IndexEntryField entry;
    private final int pageNumber;
    private final int endPageNumber;
    private final boolean pageRange;

    PageReference(IndexEntryField entry, int pageNumber, int endPageNumber, boolean pageRange) {
        this.entry = entry;
        this.pageNumber = pageNumber;
        this.endPageNumber = endPageNumber;
        this.pageRange = pageRange;
    }

    IndexEntryField getEntryField() {
        return entry;
    }

    ReferencedField getField() {
        return entry;
    }

    int getPageNumber() {
        return pageNumber;
    }

    int getEndPageNumber() {
        return endPageNumber;
    }

    boolean isPageRange() {
        return pageRange;
    }

    /** Whether the range begins and ends on one page. */
    boolean isRangeCollapsed() {
        return pageRange && pageNumber == endPageNumber;
    }
}
