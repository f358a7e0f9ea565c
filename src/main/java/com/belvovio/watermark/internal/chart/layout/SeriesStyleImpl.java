package com.belvovio.watermark.internal.chart.layout;

/**
 * The series style (SeriesStyle) of one data point.
 */
class SeriesStyleImpl implements SeriesStyle
{
    private final ChartSeriesPoint point;

    SeriesStyleImpl(ChartSeriesPoint point)
    {
        this.point = point;
    }
}
