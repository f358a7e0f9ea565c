/*
 * Turns the untyped iterator of a series' points into an enumeration of their data labels, one
 * point in turn; removal is refused, and dispose passes on to the iterator.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/**
 * Walks the data labels of a series' points: the label (DataPoint) of each point in turn.
 */
class DataLabelEnumerator implements com.belvovio.watermark.internal.lookup.Collections.IEnumerable<DataPoint>
{
    private final Iterator points;

    DataLabelEnumerator(IDataPoints points)
    {
        this.points = points.getUntypedEnumerator();
    }

    @Override
    public boolean hasNext()
    {
        return points.hasNext();
    }

    @Override
    public DataPoint next()
    {
        // Each element must be a ChartDataPoint, or the cast throws ClassCastException.
        return ((ChartDataPoint) points.next()).getDataPoint();
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void dispose()
    {
        // Only iterators that are Disposable hold anything to release.
        if (TypeUtils.canCast(points, Disposable.class))
        {
            ((Disposable) points).dispose();
        }
    }
}
