package com.belvovio.watermark.internal.chart.layout;

/**
 * The format of a series' chart group (c:barChart, c:lineChart ... ECMA-376 Part 1, 21.2.2) as the
 * series gives it: the chart type and the axes of the series, and the gap depth of its group
 * (c:gapDepth, a percentage; the schema's default, 150, while no group holds the series).
 */
class SeriesFormat implements ISeriesFormat
{
    private final ChartSeriesType series;

    SeriesFormat(ChartSeriesType series)
    {
        this.series = series;
    }

    @Override
    public int getType()
    {
        return series.getType();
    }

    @Override
    public boolean getPlotOnSecondAxis()
    {
        return series.getPlotOnSecondAxis();
    }

    @Override
    public int getGapDepth()
    {
        ChartSettings group = series.getPieSettings();
        return group != null ? group.getGapDepth() : 150;
    }

    @Override
    public PartDefault getLineFormat()
    {
        return series.getPartDefault();
    }

    @Override
    public ListCollection getChart()
    {
        return series.getChart();
    }

    @Override
    public BulletInterface getDefaultMarker()
    {
        return series.getBulletFormat();
    }

    @Override
    public com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 getColor()
    {
        return series.getColor();
    }
}
