package com.belvovio.watermark.internal.chart.layout;

/**
 * The layout of a scatter chart group (c:scatterChart, ECMA-376 Part 1, 21.2.2.161, with its
 * c:scatterStyle kinds): each series is laid out as its points placed by their x values (c:xVal)
 * along the first axis and their y values up the second, joined by straight or smooth lines where
 * the style draws them.
 */
class StockSeriesLayout extends AxisSeries
{
    StockSeriesLayout(ChartSeries[] series, ChartAxis2 categoryAxis, ChartAxis2 valueAxis)
    {
        super(categoryAxis, valueAxis);
        for (ChartSeries s : series)
        {
            // The series' points at their x and y values, with their markers, lines and labels.
            LineChartLayout layout = new LineChartLayout(this, s);
            seriesList.addItem(layout);
            addSeries(layout);
        }
        initialize();
    }
}
