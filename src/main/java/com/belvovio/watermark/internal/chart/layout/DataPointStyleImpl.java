package com.belvovio.watermark.internal.chart.layout;

/**
 * The style of one data point (DataPointStyle): the point, and for a slice of a pie or doughnut
 * whose colours vary by point its place among the series' slices (index and count), which the
 * chart style's colour for it follows.
 */
class DataPointStyleImpl implements DataPointStyle
{
    private final ChartSeriesPoint point;
    private final int index;
    private final int count;

    /**
     * The style of a point as a point of its series.
     */
    DataPointStyleImpl(ChartSeriesPoint point)
    {
        this(point, -1, -1);
    }

    /**
     * The style of a slice: the point at index among count slices.
     */
    DataPointStyleImpl(ChartSeriesPoint point, int index, int count)
    {
        this.point = point;
        this.index = index;
        this.count = count;
    }
}
