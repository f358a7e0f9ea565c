package com.belvovio.watermark.internal.cells;

/**
 * The compiled form of an array of more than one row, kept row by row.
 */
class ArrayGridFormula extends CompiledValue {
    private final CellValue[][] rows;

    ArrayGridFormula(CellValue[][] rows) {
        this.rows = rows;
    }
}
