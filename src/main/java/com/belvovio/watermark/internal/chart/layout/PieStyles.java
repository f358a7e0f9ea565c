package com.belvovio.watermark.internal.chart.layout;

/**
 * Makes the styles of the slices of a pie or doughnut whose colours vary by point (c:varyColors,
 * ECMA-376 Part 1, 21.2.2.227): each slice takes the chart style's colour for its place among the
 * series' slices.
 */
class PieStyles
{
    /**
     * The style of the slice that point is, at index among count slices.
     */
    final DataPointStyle create(ChartSeriesPoint point, int index, int count)
    {
        return new DataPointStyleImpl(point, index, count);
    }
}
