package com.belvovio.watermark.internal.rtf.writer;

/**
 * Where writing an index stands: its options, the builder writing it, and, for the entry being
 * written, the page reference waiting to be written and whether page numbers are written already.
 */
final class IndexBuildState {
    private final WorkbookContext options;
    private final DocumentBuilder builder;
    private PageReference pendingEntry;
    private boolean writtenPageNumbers;

    IndexBuildState(WorkbookContext options, DocumentBuilder builder) {
        this.options = options;
        this.builder = builder;
    }

    WorkbookContext getOptions() {
        return options;
    }

    DocumentBuilder getBuilder() {
        return builder;
    }

    void resetPageNumbers() {
        pendingEntry = null;
        writtenPageNumbers = false;
    }

    boolean hasPendingEntry() {
        return pendingEntry != null;
    }

    PageReference getPendingEntry() {
        return pendingEntry;
    }

    void setPendingEntry(PageReference value) {
        pendingEntry = value;
    }

    /** The pending page reference is written. */
    void completePageEntry() {
        pendingEntry = null;
        writtenPageNumbers = true;
    }

    boolean hasWrittenPageNumbers() {
        return writtenPageNumbers;
    }
}
