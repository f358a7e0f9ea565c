package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;

/**
 * The trendlines of a chart series (the c:trendline elements of a c:ser), in their order.
 */
public interface ITrendlineCollection extends CellCollection, Iterable<ITrendline> {
    ITrendline getItem(int index);

    ITrendline add(int type);

    IEnumerable<ITrendline> getEnumerator();

    int getCount();

    Collection2 getEnumeratorBase();
}
