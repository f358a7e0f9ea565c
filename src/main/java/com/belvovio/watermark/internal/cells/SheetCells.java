package com.belvovio.watermark.internal.cells;

/**
 * The cells of one sheet, as the formula engine refers to them.
 */
class SheetCells extends CellGrid
{
    /**
     * The block that starts at the given row and column (zero-based) and spans the given numbers
     * of rows and columns.
     */
    SheetRange createRange( int firstRow, int firstColumn, int rowCount, int columnCount )
    {
        return new SheetRange( this, firstRow, firstColumn, rowCount, columnCount );
    }
}
