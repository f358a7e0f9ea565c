package com.belvovio.watermark.internal.cells;

/**
 * The compiled form of one value repeated over rowCount rows by columnCount columns.
 */
class RepeatedArrayFormula extends CompiledValue {
    private final CellValue value;
    private final int rowCount;
    private final int columnCount;

    RepeatedArrayFormula(CellValue value, int rowCount, int columnCount) {
        this.value = value;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
    }
}
