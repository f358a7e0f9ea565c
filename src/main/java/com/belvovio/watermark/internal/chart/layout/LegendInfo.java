package com.belvovio.watermark.internal.chart.layout;

/**
 * A chart's legend (c:legend, ECMA-376 Part 1, 21.2.2.93) as the chart gives it (see
 * LegendFormat).
 */
interface LegendInfo extends LegendFormat
{
}
