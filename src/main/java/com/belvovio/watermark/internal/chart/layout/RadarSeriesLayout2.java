package com.belvovio.watermark.internal.chart.layout;

/**
 * The layout of a bar of pie chart (c:ofPieChart with c:ofPieType bar, ECMA-376 Part 1,
 * 21.2.2.126): as the pie of pie (DoughnutSeriesLayout), with the split points stacked in a bar
 * beside the main pie.
 */
class RadarSeriesLayout2 extends DoughnutSeriesLayout
{
    RadarSeriesLayout2(ChartSeries series)
    {
        super(series);
    }
}
