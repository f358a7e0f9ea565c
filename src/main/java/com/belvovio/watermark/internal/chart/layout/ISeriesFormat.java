package com.belvovio.watermark.internal.chart.layout;

/**
 * The format of the chart group a series belongs to (c:barChart, c:lineChart ... ECMA-376 Part 1,
 * 21.2.2), as the layouts read it through a series: the chart type, whether the group plots on the
 * secondary axes, and its gap depth (c:gapDepth, a percentage).
 */
public interface ISeriesFormat {
    int getType();

    boolean getPlotOnSecondAxis();

    int getGapDepth();

    /** The series' shape properties (c:spPr: its line and fill). */
    PartDefault getLineFormat();

    /** The chart the series belongs to. */
    ListCollection getChart();

    /** The series' marker (c:marker), which its points' markers default to. */
    BulletInterface getDefaultMarker();

    /** The series' automatic colour. */
    com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 getColor();
}
