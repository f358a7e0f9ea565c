package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

/**
 * A table row (a:tr, ECMA-376 Part 1, 21.1.3.18), as TableRow implements it.
 */
public interface ITableRow {
    void accept(ArrayUtil array, int index);
}
