/*
 * Keeps a list of chart data points chosen from the first series of a parent ChartSettings. Points
 * enter either by index into that series, through add(int), or by object reference, through
 * addFromParent. Both reach the series through parentSeries.getItem(0) at call time, so the parent
 * must already hold a series. The untyped interface members cast their arguments to ChartDataPoint
 * and forward to the typed methods. Every enumeration call hands out the backing list's
 * enumerator.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.IEnumerator;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;

import java.util.Iterator;

public class DataPointCollection implements IDataPoints
{
    private final ChartSettings parentSeries;
    private final ResizableList<ChartDataPoint> points;

    @Override
    public final void add(int dataPointIndex)
    {
        // Valid indexes run from 0 to the series size minus one; with 3 points, index 3 passes
        // this check but fails the next one.
        if (dataPointIndex < 0)
        {
            throw new ArgumentOutOfRangeException();
        }

        ChartSeries4 series = parentSeries.getItem(0).getPoints();

        if (series.size() <= dataPointIndex)
        {
            throw new ArgumentOutOfRangeException();
        }

        ChartDataPoint dataPoint = series.getPoint(dataPointIndex);

        // Duplicates are rejected here, so a point added by index appears in the list at most
        // once.
        if (points.containsItem(dataPoint))
        {
            throw new ArgumentException("Data point is already added");
        }

        points.addItem(dataPoint);
    }

    // Only points that belong to the first series of the parent may be added.
    public final void addFromParent(ChartDataPoint dataPoint)
    {
    	Iterator<ChartDataPoint> iterator = parentSeries.getItem(0).getPoints().getEnumerator();
        try
        {
            // Matching is by reference: the loop ends at the first element that is the same object
            // as dataPoint, and running out of elements throws before anything is added. The point
            // is then appended whether or not the list already holds it.
            do
            {
                if (!iterator.hasNext())
                {
                    throw new ArgumentException("Coudn't find dataPoint in parent series. Allowed adding dataPoint only from same chart and parent series");
                }
            }
            while (iterator.next() != dataPoint);

            points.addItem(dataPoint);
        }
        finally
        {
            // Runs whether the search succeeds or throws, so a disposable enumerator is released
            // on both paths.
            if(TypeUtils.isInstanceOf(iterator, Disposable.class))
            	((Disposable)iterator).dispose();
        }
    }

    public void addPoint(ChartDataPoint dataPoint)
    {
        addFromParent(dataPoint);
    }

    @Override
    public final void clear()
    {
        points.clear();
    }

    public final boolean contains(ChartDataPoint item)
    {
        return points.containsItem(item);
    }

    public boolean containsPoint(ChartDataPoint item)
    {
        return contains(item);
    }

    public final void copyPointsInternal(ChartDataPoint[] array, int arrayIndex)
    {
        points.copyToTArray(array, arrayIndex);
    }

    public void copyPoints(ChartDataPoint[] array, int arrayIndex)
    {
        copyPointsInternal(array, arrayIndex);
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

    /**
     * parentSeries is kept by reference and read on each add, so points are checked against the
     * parent's current first series.
     */
    DataPointCollection(ChartSettings parentSeries)
    {
        this.parentSeries = parentSeries;
        points = new ResizableList<ChartDataPoint>();
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex)
    {
        // The cast needs an array whose runtime type is ChartDataPoint[]; an Object[] of another
        // component type raises ClassCastException.
        copyPoints((ChartDataPoint[])array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item)
    {
        // A non-null item that is not a ChartDataPoint raises ClassCastException rather than
        // returning false; addItem below casts the same way.
        return containsPoint((ChartDataPoint)item);
    }

    @Override
    public void addItem(Object item)
    {
        addPoint((ChartDataPoint)item);
    }

    @Override
    public Iterator getUntypedEnumerator()
    {
        return getGenericEnumerator();
    }

    @Override
    public Iterator iterator()
    {
        return getGenericEnumerator();
    }
}
