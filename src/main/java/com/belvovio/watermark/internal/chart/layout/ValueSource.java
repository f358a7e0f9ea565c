package com.belvovio.watermark.internal.chart.layout;

/**
 * Where the entry of a data point in a value list comes from: the worksheet cell it is bound to
 * (c:numRef or c:strRef, ECMA-376 Part 1, 21.2.2.123, 21.2.2.200), if any.
 */
interface ValueSource
{
    CellBase2 getDataCell();

    void setCell(CellBase2 cell);

    /** The cell the entry is bound to, as getDataCell. */
    CellBase2 getCellReference();
}
