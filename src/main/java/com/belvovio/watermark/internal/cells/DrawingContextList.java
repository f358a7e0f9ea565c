package com.belvovio.watermark.internal.cells;

/**
 * The worksheets of a workbook as the PivotTable caches see them, with the workbook.
 */
class DrawingContextList extends java.util.ArrayList<DrawingContext> {
    private WorkbookModel workbook;

    DrawingContextList(WorkbookModel workbook) {
        this.workbook = workbook;
    }

    WorkbookModel getWorkbook() {
        return workbook;
    }
}
