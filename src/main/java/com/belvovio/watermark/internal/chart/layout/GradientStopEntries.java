package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.IEnumerator;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import java.util.Iterator;

/**
 * The stops of a gradient (a:gsLst, ECMA-376 Part 1, 20.1.8.37), as GradientStopCollection
 * implements it.
 */
public interface GradientStopEntries {
    int size();

    void clear();

    void copyTo(ArrayUtil array, int index);

    Object getSyncRoot();

    IEnumerator getNonGenericEnumerator();

    Iterator iterator();

    GradientStopEntry getItem(int index);

    /** The stop at the index (a:gsLst order), as getItem gives it; the name the converters use. */
    default GradientStopEntry getStopAt(int index) {
        return getItem(index);
    }
}
