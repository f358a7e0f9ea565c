package com.belvovio.watermark.internal.rtf.writer;

/**
 * What checking an INDEX field gave: the error its result becomes (null for none), its options and
 * the bookmark it is limited to (\b).
 */
final class IndexValidationResult {
    private final String errorMessage;
    private final WorkbookContext options;
    private final Bookmark bookmark;

    IndexValidationResult(String errorMessage, WorkbookContext options, Bookmark bookmark) {
        this.errorMessage = errorMessage;
        this.options = options;
        this.bookmark = bookmark;
    }

    boolean isError() {
        return errorMessage != null;
    }

    String getErrorMessage() {
        return errorMessage;
    }

    WorkbookContext getOptions() {
        return options;
    }

    Bookmark getBookmark() {
        return bookmark;
    }
}
