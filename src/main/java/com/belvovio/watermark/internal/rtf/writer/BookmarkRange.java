package com.belvovio.watermark.internal.rtf.writer;

/**
 * The part of a document a bookmark marks (TOC \b, ECMA-376 part 1, 17.16.5.68): its start and
 * end nodes.
 */
final class BookmarkRange {
    private final RtfNode bookmarkStart;
    private final RtfNode bookmarkEnd;

    BookmarkRange(RtfNode bookmarkStart, RtfNode bookmarkEnd) {
        this.bookmarkStart = bookmarkStart;
        this.bookmarkEnd = bookmarkEnd;
    }

    RtfNode getBookmarkStart() {
        return bookmarkStart;
    }

    RtfNode getBookmarkEnd() {
        return bookmarkEnd;
    }
}
