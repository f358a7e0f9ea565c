package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import java.util.Iterator;

/**
 * An ordered list of line formats (a:lnStyleLst, ECMA-376 Part 1, 20.1.4.1.21), as
 * LineFormatCollection implements it.
 */
public interface LineFormatCollectionInterface {
    IEnumerable<ArrowLineFormat> getGenericEnumerator();

    int size();

    void copyTo(ArrayUtil j, int i);

    Object getSyncRoot();

    Collection2 getNonGenericEnumerator();

    Iterator iterator();
}
