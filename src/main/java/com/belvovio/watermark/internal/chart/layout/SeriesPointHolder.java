package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * The data points of a series that have formats of their own (c:dPt, ECMA-376 Part 1, 21.2.2.52,
 * by their c:idx): points of the series itself, each held once, in the order they were added.
 */
class SeriesPointHolder implements IDataPoints
{
    private final ChartSeriesType series;
    private final DefaultValues defaults;
    private final boolean loading;
    private final ResizableList<ChartDataPoint> points = new ResizableList<ChartDataPoint>();

    SeriesPointHolder(ChartSeriesType series, DefaultValues defaults, boolean loading)
    {
        this.series = series;
        this.defaults = defaults;
        this.loading = loading;
    }

    /**
     * Adds the series' point at an index; an index past the series' points, or a point already
     * held, is refused.
     */
    @Override
    public final void add(int dataPointIndex)
    {
        ChartSeries4 seriesPoints = series.getSeriesPoints();
        if (dataPointIndex < 0 || dataPointIndex >= seriesPoints.size())
        {
            throw new ArgumentOutOfRangeException();
        }
        ChartDataPoint point = seriesPoints.getPoint(dataPointIndex);
        if (points.containsItem(point))
        {
            throw new ArgumentException("Data point is already added");
        }
        points.addItem(point);
    }

    @Override
    public final void clear()
    {
        points.clear();
    }

    @Override
    public final int size()
    {
        return points.size();
    }

    @Override
    public final IEnumerable<ChartDataPoint> getGenericEnumerator()
    {
        return points.getEnumerator();
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex)
    {
        points.copyToTArray((ChartDataPoint[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item)
    {
        return points.containsItem((ChartDataPoint) item);
    }

    /**
     * Adds a point of the series; a point of another series is refused.
     */
    @Override
    public void addItem(Object item)
    {
        ChartDataPoint point = (ChartDataPoint) item;
        ChartSeries4 seriesPoints = series.getSeriesPoints();
        for (int i = 0; i < seriesPoints.size(); i++)
        {
            if (seriesPoints.getPoint(i) == point)
            {
                points.addItem(point);
                return;
            }
        }
        throw new ArgumentException("The data point does not belong to the series");
    }

    @Override
    public Iterator getUntypedEnumerator()
    {
        return getGenericEnumerator();
    }

    @Override
    public Iterator<ChartDataPoint> iterator()
    {
        return getGenericEnumerator();
    }
}
