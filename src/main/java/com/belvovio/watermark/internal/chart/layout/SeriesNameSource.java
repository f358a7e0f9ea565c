package com.belvovio.watermark.internal.chart.layout;

/**
 * Where the name of a series comes from (c:tx of c:ser, ECMA-376 Part 1, 21.2.2.215): cells of
 * the chart's workbook (c:strRef, data source type 0) or a literal text (c:v, type 1).
 */
class SeriesNameSource
{
    private int dataSourceType;
    private String literal;
    private CellIterable cells;

    /**
     * A source with no cells and no text, for a series.
     */
    SeriesNameSource(ChartSeriesType series)
    {
        this.cells = new CellRange(series);
    }

    final int getDataSourceType()
    {
        return dataSourceType;
    }

    final void setDataSourceType(int value)
    {
        dataSourceType = value;
    }

    final String getAsLiteralString()
    {
        return literal;
    }

    final void setAsLiteralString(String value)
    {
        literal = value;
    }

    final CellIterable getCells()
    {
        return cells;
    }

    final void setCells(CellIterable value)
    {
        cells = value;
    }

    /**
     * The address of the name's cells in the workbook (c:strRef/c:f).
     */
    final String getCellsAddressInWorkbook()
    {
        return cells.getCellsAddress();
    }
}
