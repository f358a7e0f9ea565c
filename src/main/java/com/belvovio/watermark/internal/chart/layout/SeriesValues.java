package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * The values of a series (c:val, ECMA-376 Part 1, 21.2.2.224) as the chart's data workbook reads
 * them: the kind of their source (0 worksheet cells, c:numRef; 2 number literals, c:numLit) and
 * the cells its points' values are bound to.
 */
final class SeriesValues
{
    private final ChartSeries4 points;

    SeriesValues(ChartSeries4 points)
    {
        this.points = points;
    }

    /** The kind of the values' source: 0 worksheet cells, 2 number literals. */
    final int getDataSourceType()
    {
        return points.getDataSourceTypeForValues();
    }

    /**
     * The cells the points' values are bound to, in point order; a point whose value has no cell
     * bound gives none.
     */
    final CellRefs getCellRefs()
    {
        ResizableList<CellBase2> cells = new ResizableList<CellBase2>();
        for (int i = 0; i < points.size(); i++)
        {
            ChartDataPoint point = points.getPoint(i);
            CellBase2 cell = point == null || point.getValueSource() == null ? null
                    : point.getValueSource().getCellReference();
            if (cell != null)
                cells.addItem(cell);
        }
        return new CellRefs(cells);
    }

    /** The cells of a series' values: their count and each in turn. */
    static final class CellRefs implements Iterable<CellBase2>
    {
        private final ResizableList<CellBase2> cells;

        private CellRefs(ResizableList<CellBase2> cells)
        {
            this.cells = cells;
        }

        final int getCount()
        {
            return cells.size();
        }

        @Override
        public final Iterator<CellBase2> iterator()
        {
            return cells.iterator();
        }
    }
}
