package com.belvovio.watermark.internal.chart.layout;

/**
 * A table (a:tbl, ECMA-376 Part 1, 21.1.3.13), as Table implements it.
 */
public interface GridTable {
    void setStylePreset(int value);

    /** The rows of the table. */
    RowCollection getRows();

    /** The columns of the table's grid. */
    ColumnCollection getColumns();
}
