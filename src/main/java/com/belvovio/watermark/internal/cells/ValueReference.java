package com.belvovio.watermark.internal.cells;

/**
 * A colour given to a part of a worksheet, resolved against the workbook it belongs to.
 */
class ValueReference {
    private WorkbookModel workbook;
    private ColorValue color;

    ValueReference(WorkbookModel workbook, ColorValue color) {
        this.workbook = workbook;
        this.color = color;
    }

    WorkbookModel getWorkbook() {
        return workbook;
    }

    ColorValue getColor() {
        return color;
    }
}
