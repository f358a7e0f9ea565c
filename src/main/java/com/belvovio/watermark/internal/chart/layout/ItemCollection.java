package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import java.util.Iterator;

/**
 * The adjust values of a shape's geometry (a:avLst, ECMA-376 Part 1, 20.1.9.5), as
 * AdjustmentCollection implements it: their count and each by index.
 */
public interface ItemCollection {
    int size();

    void copyTo(ArrayUtil array, int index);

    Object getSyncRoot();

    Collection2 getItemsEnumerator();

    Iterator iterator();
}
