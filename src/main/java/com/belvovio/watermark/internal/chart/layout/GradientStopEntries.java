package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.IEnumerator;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericEnumerator;
import java.util.Iterator;

/**
 * The stops of a gradient (a:gsLst, ECMA-376 Part 1, 20.1.8.37), as GradientStopCollection
 * implements it.
 */
public interface GradientStopEntries extends Iterable {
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

    /** The stop at the index, as getItem gives it; the name the gradient converter uses. */
    default GradientStopEntry get(int index) {
        return getItem(index);
    }

    /** The stops, as the readers walk them. */
    default Iterator getEnumerator() {
        return iterator();
    }

    /** Adds a stop (a:gs) at the position with the colour given as ARGB, the alpha ignored. */
    GradientStopEntry addStop(float position, int argb);

    /** Adds a stop at the position with the colour given as ARGB, alpha included. */
    GradientStopEntry addStopWithAlpha(float position, int argb);

    IGenericEnumerator<GradientStopEntry> getGenericEnumerator();

    /** The stop at an index (see getItem). */
    default GradientStopEntry getStop(int index) {
        return getItem(index);
    }
}
