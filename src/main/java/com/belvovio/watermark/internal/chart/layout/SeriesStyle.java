package com.belvovio.watermark.internal.chart.layout;

/**
 * The style a data point takes from its series under the chart's style (c:style, ECMA-376 Part 1,
 * 21.2.2.194).
 */
public interface SeriesStyle
{
}
