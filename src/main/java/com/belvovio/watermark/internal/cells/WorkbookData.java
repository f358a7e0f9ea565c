package com.belvovio.watermark.internal.cells;

/**
 * The data of a workbook whose revision log is written: its revision-log globals.
 */
class WorkbookData {
    WorkbookGlobals globals = new WorkbookGlobals();
}
