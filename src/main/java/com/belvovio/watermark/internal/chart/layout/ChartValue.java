package com.belvovio.watermark.internal.chart.layout;

/**
 * The entry of a data point in one of its series' value lists: a value, or none (null) where the
 * list holds no entry for the point.
 */
interface ChartValue
{
    Object getValue();
}
