package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The parts a part of the chart model holds, in their order (the chart's series, its category
 * groups, a series' points), made for the part that holds them.
 */
class ParentedList<T> extends ResizableList<T>
{
    /** The part that holds the list. */
    private final Object parent;

    ParentedList(Object parent)
    {
        this.parent = parent;
    }

    /**
     * The items one by one (see getEnumerator), under the names the holders read them by.
     */
    final IEnumerable<T> getItemEnumerator()
    {
        return getEnumerator();
    }

    final IEnumerable<T> asEnumerable()
    {
        return getEnumerator();
    }

    /**
     * Copies the items, in order, into the array from the index on.
     */
    final void copyTo(ArrayUtil array, int index)
    {
        for (int i = 0; i < size(); i++)
        {
            array.setValue(get_Item(i), index + i);
        }
    }
}
