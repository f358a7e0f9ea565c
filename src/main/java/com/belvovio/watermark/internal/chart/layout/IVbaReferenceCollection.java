/*
 * Declares the members a collection of VBA references exposes: its count, two ways to walk it (an
 * IEnumerable and a plain Iterator), copying into an ArrayUtil array, and a synchronisation root.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import java.util.Iterator;

/**
 * The read-only collection of VBA project references, as VbaReferenceCollection implements it.
 */
public interface IVbaReferenceCollection {
    int size();

    IEnumerable<Object> getEnumerator();

    void copyTo(ArrayUtil array, int arrayIndex);

    Object getSyncRoot();

    Collection2 getEnumeratorBase();

    Iterator iterator();
}
