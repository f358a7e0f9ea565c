package com.belvovio.watermark.internal.chart.layout;

/**
 * A column of a table (a:gridCol, ECMA-376 Part 1, 21.1.3.2), as a cell gives the column it
 * starts in.
 */
public interface ColumnInfo {
}
