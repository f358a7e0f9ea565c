package com.belvovio.watermark.internal.rtf.writer;

/**
 * The result of a field that sets a bookmark (ASK): the bookmark's text becomes the value, which
 * is also the field's result.
 */
final class BookmarkUpdateResult extends TextUpdateResult {
    private final String bookmarkName;

    BookmarkUpdateResult(FieldBase field, String bookmarkName, String value) {
        super(field, value);
        this.bookmarkName = bookmarkName;
    }

    String getBookmarkName() {
        return bookmarkName;
    }
}
