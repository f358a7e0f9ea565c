package com.belvovio.watermark.internal.cells;

/**
 * The workbook a revision log is read into.
 */
class DocumentModel {
    private final WorkbookGlobals globals;

    DocumentModel(WorkbookGlobals globals) {
        this.globals = globals;
    }

    WorkbookGlobals getGlobals() {
        return globals;
    }
}
