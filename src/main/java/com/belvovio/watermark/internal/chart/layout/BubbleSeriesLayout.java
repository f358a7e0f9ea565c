package com.belvovio.watermark.internal.chart.layout;

/**
 * The layout of a stock chart group (c:stockChart, ECMA-376 Part 1, 21.2.2.198: high-low-close,
 * open-high-low-close and the volume kinds): each series (high, low, close, open) is laid out as
 * its points over the categories, as line series are, with their markers and labels.
 */
class BubbleSeriesLayout extends AxisSeries
{
    BubbleSeriesLayout(ChartSeries[] series, ChartAxis2 categoryAxis, ChartAxis2 valueAxis)
    {
        super(categoryAxis, valueAxis);
        for (ChartSeries s : series)
        {
            // The series' points over the categories, with their markers and labels.
            LineChartLayout layout = new LineChartLayout(this, s);
            seriesList.addItem(layout);
            addSeries(layout);
        }
        initialize();
    }
}
