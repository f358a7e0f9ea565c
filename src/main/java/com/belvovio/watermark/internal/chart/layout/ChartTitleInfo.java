package com.belvovio.watermark.internal.chart.layout;

/**
 * The title of a chart (c:chart/c:title, ECMA-376 Part 1, 21.2.2.210), as the chart gives it: the
 * layout takes it as the title element it is (its text, c:tx, its overlay and shape properties).
 */
interface ChartTitleInfo
{
}
