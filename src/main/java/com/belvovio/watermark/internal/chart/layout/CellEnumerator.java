package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * Walks the cells of a range of a chart's workbook (CellRange) in their order, each in turn.
 */
class CellEnumerator implements com.belvovio.watermark.internal.lookup.Collections.IEnumerable<CellBase2>
{
    private final Iterator<ChartDataCell> cells;

    CellEnumerator(ResizableList<ChartDataCell> cells)
    {
        this.cells = cells.iterator();
    }

    @Override
    public boolean hasNext()
    {
        return cells.hasNext();
    }

    @Override
    public CellBase2 next()
    {
        return cells.next();
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    /** The walk holds nothing to release. */
    @Override
    public void dispose()
    {
    }
}
