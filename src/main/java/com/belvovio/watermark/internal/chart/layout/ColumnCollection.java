package com.belvovio.watermark.internal.chart.layout;

/**
 * The columns of a table (a:gridCol of a:tblGrid, ECMA-376 Part 1, 21.1.3.2), in order.
 */
public interface ColumnCollection {
    int size();
}
