package com.belvovio.watermark.internal.cells;

/**
 * The workbook that formula values are evaluated against; the array values take it along to the
 * values they hold. It holds the workbook (its sheets, names and extern-sheet list), the cells of
 * the sheet the formula stands on, and the values that sheet-level references resolve to.
 */
class WorkbookContext {
    /**
     * The workbook the formula belongs to.
     */
    FormulaWorkbook workbook;

    /**
     * The same workbook, as the value comparisons and the name lookups reach it.
     */
    FormulaWorkbook book;

    /**
     * The cells of the sheet the formula stands on.
     */
    SheetCells cells;

    /**
     * The values that the references by index resolve to, and how many of them there are.
     */
    CellValue[] sheets;
    int sheetCount;

    WorkbookContext() {
    }

    WorkbookContext(FormulaWorkbook workbook, SheetCells cells) {
        this.workbook = workbook;
        this.book = workbook;
        this.cells = cells;
    }
}
