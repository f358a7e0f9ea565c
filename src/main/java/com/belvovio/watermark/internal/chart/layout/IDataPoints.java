package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;

import java.util.Iterator;

/**
 * The points of a series that carry their own settings (ECMA-376 Part 1, 21.2.2.52 c:dPt), added
 * by the index of the point in the series.
 */
public interface IDataPoints extends Iterable<ChartDataPoint>
{
    void add(int dataPointIndex);

    void clear();

    int size();

    IEnumerable<ChartDataPoint> getGenericEnumerator();

    void copyToTArray(Object[] array, int arrayIndex);

    boolean containsItem(Object item);

    void addItem(Object item);

    Iterator getUntypedEnumerator();

    /**
     * The point at an index, in the order of the points.
     */
    default ChartDataPoint get(int index)
    {
        Iterator iterator = getUntypedEnumerator();
        for (int i = 0; iterator.hasNext(); i++)
        {
            Object point = iterator.next();
            if (i == index)
            {
                return (ChartDataPoint) point;
            }
        }
        throw new IndexOutOfBoundsException(String.valueOf(index));
    }
}
