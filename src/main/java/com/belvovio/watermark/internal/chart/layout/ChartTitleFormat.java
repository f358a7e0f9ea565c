package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChartTitle;

/**
 * The title of a chart (c:chart/c:title, ECMA-376 Part 1, 21.2.2.210): the title element (its rich
 * text c:tx, c:overlay, c:spPr and c:txPr) held by the chart it titles. Whether the chart shows
 * it is the chart's c:autoTitleDeleted / title flag.
 */
class ChartTitleFormat extends ChartTitle implements ChartTitleInfo
{
    private final Chart chart;

    ChartTitleFormat(Chart chart)
    {
        this.chart = chart;
    }

    /**
     * The chart the title belongs to.
     */
    final Chart getChart()
    {
        return chart;
    }
}
