package com.belvovio.watermark.internal.chart.layout;

/**
 * The series of a chart group (c:ser in a c:barChart, c:lineChart ...), as the group's settings
 * name it; SeriesGroup implements it.
 */
interface ISeriesGroup
{
}
