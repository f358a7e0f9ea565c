package com.belvovio.watermark.internal.cells;

/**
 * The document whose workbook the revision records are read for.
 */
class NumbersDocument {
    private final DocumentModel workbook;

    NumbersDocument(DocumentModel workbook) {
        this.workbook = workbook;
    }

    DocumentModel getWorkbook() {
        return workbook;
    }
}
