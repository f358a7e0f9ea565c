package com.belvovio.watermark.internal.chart.layout;

/**
 * An entry of a chart's legend or of the legend keys of its data table (c:legendEntry, ECMA-376
 * Part 1, 21.2.2.94): the series it stands for, its index and its kind, which the drawing of its
 * key reads as a group (1 for a series key).
 */
class LegendEntry
{
    private final Chart chart;
    private int index;
    private int kind;
    private ChartSeries series;
    private final LegendEntryFormat options = new LegendEntryFormat();

    LegendEntry(Chart chart)
    {
        this.chart = chart;
    }

    final void setIndex(int value)
    {
        index = value;
    }

    final void setKind(int value)
    {
        kind = value;
    }

    /** The kind of the entry: 1 for the key of a series, 2 for the key of a trendline. */
    final int getAxisGroup()
    {
        return kind;
    }

    final ChartSeries getSeries()
    {
        return series;
    }

    private Trendline trendline;

    /**
     * The trendline the entry stands for, in an entry of kind 2 (the key of a trendline of its
     * series: a line in the trendline's line format); null in the key of a series.
     */
    final Trendline getTrendline()
    {
        return trendline;
    }

    final void setTrendline(Trendline value)
    {
        trendline = value;
    }

    final void setSeries(ChartSeries value)
    {
        series = value;
    }

    /** The entry's own format (c:legendEntry: deleted or not, its font). */
    final LegendEntryFormat getOptions()
    {
        return options;
    }

    /** The text of the entry: the name of its series (c:ser/c:tx). */
    final String getText()
    {
        return series == null ? "" : series.getSeriesName();
    }
}
