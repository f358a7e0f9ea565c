package com.belvovio.watermark.internal.chart.layout;

/**
 * The layout of a line chart group (c:lineChart, ECMA-376 Part 1, 21.2.2.97; the line types the
 * series layout manager groups here, with and without markers, standard, stacked and percent
 * stacked): each series is laid out as a line through its points, placed along the category axis
 * and up the value axis.
 */
class BarSeriesLayout extends AxisSeries
{
    BarSeriesLayout(ChartSeries[] series, ChartAxis2 categoryAxis, ChartAxis2 valueAxis)
    {
        super(categoryAxis, valueAxis);
        for (ChartSeries s : series)
        {
            // A line through the series' points, with their markers and labels.
            LineChartLayout layout = new LineChartLayout(this, s);
            seriesList.addItem(layout);
            addSeries(layout);
        }
        initialize();
    }
}
