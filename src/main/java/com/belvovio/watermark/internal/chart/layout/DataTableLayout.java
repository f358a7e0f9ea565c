package com.belvovio.watermark.internal.chart.layout;

/**
 * The box of a chart's data table (c:dTable, ECMA-376 Part 1, 21.2.2) in a chart layout made of
 * boxes (ChartLayout2): under the axis whose categories it lists, with a header column of the
 * series' names (and their legend keys, c:showKeys) before the rows.
 */
class DataTableLayout extends ChartLayout3
{
    private final LegendBuilder dataTable;
    private final ChartAxis2 axis;

    DataTableLayout(LegendBuilder dataTable, ChartAxis2 axis)
    {
        this.dataTable = dataTable;
        this.axis = axis;
    }

    /**
     * The width of the header column: the widest series name in the table's font, with the
     * legend key and its padding where the table shows keys (as the data table is measured,
     * ChartRenderer.measureChartSize).
     */
    final float getHeaderWidth()
    {
        return ChartRenderer.measureChartSize(dataTable.getChartData()).getWidth();
    }
}
