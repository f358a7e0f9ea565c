package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import java.util.Iterator;

/**
 * The chart groups of a chart sorted by type, as SeriesCollection implements it.
 */
public interface SeriesGroupList {
    int size();

    void addItem(ArrayUtil array, int index);

    Object getSyncRoot();

    Collection2 getNonGenericEnumerator();

    Iterator iterator();
}
