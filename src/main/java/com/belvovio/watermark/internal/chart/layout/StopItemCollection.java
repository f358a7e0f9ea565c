/*
 * Declares an indexed collection of gradient stops that callers can count, read by position, copy
 * into an array from a given index, lock on through its sync root, and walk with generic,
 * non-generic or Java iterators; no member adds or removes stops.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.IEnumerator;
import com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericEnumerator;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import java.util.Iterator;

/**
 * The stops of a gradient keyed by position, as GradientStopList implements it.
 */
public interface StopItemCollection {
    int size();

    StopItem getItem(int index);

    IGenericEnumerator<StopItem> getGenericEnumerator();

    void copyTo(ArrayUtil array, int index);

    Object getSyncRoot();

    IEnumerator getNonGenericEnumerator();

    Iterator iterator();
}
