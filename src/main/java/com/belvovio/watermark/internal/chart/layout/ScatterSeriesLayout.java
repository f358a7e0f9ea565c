package com.belvovio.watermark.internal.chart.layout;

/**
 * The layout of an area chart group (c:areaChart, ECMA-376 Part 1, 21.2.2.5; standard, stacked and
 * percent stacked): each series is laid out as the areas under the runs of its points, a blank
 * point ending a run where the chart shows blanks as gaps (c:dispBlanksAs gap).
 */
class ScatterSeriesLayout extends AxisSeries
{
    ScatterSeriesLayout(ChartSeries[] series, ChartAxis2 categoryAxis, ChartAxis2 valueAxis)
    {
        super(categoryAxis, valueAxis);
        for (ChartSeries s : series)
        {
            // The series' points and the areas under their runs, with their labels and leader lines.
            DataLabelLayout layout = new DataLabelLayout(this, s);
            seriesList.addItem(layout);
            addSeries(layout);
        }
        initialize();
    }
}
