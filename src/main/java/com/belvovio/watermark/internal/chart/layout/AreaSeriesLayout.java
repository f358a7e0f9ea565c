package com.belvovio.watermark.internal.chart.layout;

/**
 * The layout of a bar chart group (c:barChart with c:barDir bar, ECMA-376 Part 1, 21.2.2.16 and
 * 21.2.2.17): as the column group (LineSeriesLayout), with the categories up the vertical axis,
 * the first at the bottom, and the bars running along the horizontal value axis.
 */
class AreaSeriesLayout extends LineSeriesLayout
{
    AreaSeriesLayout(ChartSeries[] series, ChartAxis2 categoryAxis, ChartAxis2 valueAxis)
    {
        super(series, categoryAxis, valueAxis, true);
    }
}
