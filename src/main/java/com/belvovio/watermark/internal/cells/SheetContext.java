package com.belvovio.watermark.internal.cells;

/**
 * A sheet of a revision log: its globals and its records.
 */
class SheetContext {
    final WorkbookGlobals workbook;
    final SheetGlobals globals = new SheetGlobals();
    final SheetGlobals sheetGlobals = globals;
    final RecordList records = new RecordList();

    SheetContext(WorkbookGlobals workbook) {
        this.workbook = workbook;
    }
}
