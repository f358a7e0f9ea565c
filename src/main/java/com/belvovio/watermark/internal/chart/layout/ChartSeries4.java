package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import java.util.Iterator;

/**
 * The data points of a chart series with the kinds of its data sources (ECMA-376 Part 1, 21.2.2:
 * c:xVal, c:yVal, c:bubbleSize, c:val, each cells or literals), as ChartSeries2 implements it.
 */
public interface ChartSeries4 {
    int getDataSourceTypeForXValues();

    void setDataSourceTypeForXValues(int value);

    int getDataSourceTypeForYValues();

    void setDataSourceTypeForYValues(int value);

    int getDataSourceTypeForBubbleSizes();

    void setDataSourceTypeForBubbleSizes(int value);

    int getDataSourceTypeForValues();

    void setDataSourceTypeForValues(int value);

    int size();

    void copyTo(ArrayUtil array, int arrayIndex);

    Object getSyncRoot();

    Collection2 getIterator();

    Iterator iterator();

    /** The point at the index. */
    ChartDataPoint getPoint(int index);

    /** The index of the point; -1 when it is not one of these. */
    int indexOfPoint(ChartDataPoint point);

    /** The point at the index, the missing points up to it added first. */
    ChartDataPoint getOrCreatePoint(long index);

    /** The points, in order. */
    IEnumerable<ChartDataPoint> getEnumerator();
}
