package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import java.util.Iterator;

/**
 * The videos of a presentation, as VideoCollection implements it.
 */
public interface IVideoCollection {
    int size();

    void copyTo(ArrayUtil array, int index);

    Object getSyncRoot();

    Collection2 getList();

    Iterator iterator();

    /** The videos, in order. */
    IEnumerable<IVideo> getEnumerator();
}
