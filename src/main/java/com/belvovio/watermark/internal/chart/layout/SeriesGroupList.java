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

    /** The chart group at the index. */
    ChartSettings getItem(int index);

    /** The chart groups, in the list's order. */
    com.belvovio.watermark.internal.lookup.Collections.IEnumerable<? extends ChartSettings> getEnumerator();

    /** The chart group at the index, in the list's order. */
    default ChartSettings getChartGroup(int index) {
        Iterator groups = iterator();
        for (int i = 0; i < index; i++) {
            groups.next();
        }
        return (ChartSettings) groups.next();
    }
}
