package com.belvovio.watermark.internal.chart.layout;

/**
 * A table row (a:tr, ECMA-376 Part 1, 21.1.3.18), as TableRow implements it.
 */
public interface ITableRow {
}
