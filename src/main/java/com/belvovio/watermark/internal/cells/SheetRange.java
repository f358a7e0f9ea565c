package com.belvovio.watermark.internal.cells;

/**
 * A block of cells of one sheet: its first row and column (zero-based) and its row and column
 * counts.
 */
class SheetRange
{
    final SheetCells cells;
    final int firstRow;
    final int firstColumn;
    final int rowCount;
    final int columnCount;

    SheetRange( SheetCells cells, int firstRow, int firstColumn, int rowCount, int columnCount )
    {
        this.cells = cells;
        this.firstRow = firstRow;
        this.firstColumn = firstColumn;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
    }

    int getFirstRow()
    {
        return firstRow;
    }

    int getFirstColumn()
    {
        return firstColumn;
    }

    int getRowCount()
    {
        return rowCount;
    }

    int getColumnCount()
    {
        return columnCount;
    }
}
