package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import java.util.Iterator;

/**
 * A collection of the nodes of a diagram layout, as LayoutNodeCollection implements it.
 */
public interface ItemCollection2 {
    int size();

    void copyTo(ArrayUtil array, int index);

    Object getSyncRoot();

    Collection2 getItemsCollection();

    Iterator iterator();

    /** The nodes, in order. */
    IEnumerable<Effect> getItems();
}
