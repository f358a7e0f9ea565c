package com.belvovio.watermark.internal.cells;

/**
 * A value that is not an array: it is its own single value, and it is found only by itself.
 */
abstract class ScalarValueBase extends CellValue {
    public CellValue getSingle(WorkbookContext context) {
        return this;
    }

    public CellValue findMatch(CellValue other) {
        return this.matches(other) ? this : null;
    }
}
