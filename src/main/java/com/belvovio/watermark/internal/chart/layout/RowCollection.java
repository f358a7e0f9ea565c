package com.belvovio.watermark.internal.chart.layout;

/**
 * The rows of a table (a:tr of a:tbl, ECMA-376 Part 1, 21.1.3.18), in order.
 */
public interface RowCollection {
    int size();

    ITableRow get(int index);
}
