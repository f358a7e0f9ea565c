package com.belvovio.watermark.internal.chart.layout;

/**
 * A table row (a:tr, ECMA-376 Part 1, 21.1.3.18), as TableRow implements it.
 */
public interface ITableRow {
    /** The least height of the row (a:tr h), in points. */
    double getMinimalHeight();
}
