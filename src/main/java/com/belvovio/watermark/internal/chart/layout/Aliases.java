package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import java.util.Iterator;

/**
 * The series of a chart (c:ser, ECMA-376 Part 1, 21.2.2), as Lookup implements it.
 */
public interface Aliases {
    int size();

    void copyTo(ArrayUtil array, int index);

    Object getSyncRoot();

    Collection2 getEnumeratorBase();

    Iterator iterator();

    /** The series at the index. */
    ChartSeries3 getItem(int index);

    /** The series at the index (see getItem). */
    default ChartSeries3 get(int index)
    {
        return getItem(index);
    }

    /** The series, in order. */
    IEnumerable<ChartSeries3> getEnumerator();

    /** The series themselves, under the name the data label layout counts them by. */
    default Aliases getItems()
    {
        return this;
    }
}
