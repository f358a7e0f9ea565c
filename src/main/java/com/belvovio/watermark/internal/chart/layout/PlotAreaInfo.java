package com.belvovio.watermark.internal.chart.layout;

/**
 * The shapes drawn over a chart as the chart gives them (c:userShapes, ECMA-376 Part 1, 21.2.2.222:
 * the drawing part whose shapes are placed on the chart), a group the chart draws after its plot.
 */
interface PlotAreaInfo
{
}
