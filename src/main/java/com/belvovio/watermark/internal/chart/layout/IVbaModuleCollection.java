package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;

/**
 * The collection of a VBA project's modules, as VbaModuleCollection implements it; VbaProject walks
 * it as an Iterable of modules.
 */
public interface IVbaModuleCollection extends Iterable<IVbaModule> {
    int size();

    IVbaModule getModule(int index);

    IEnumerable<IVbaModule> getEnumerator();

    void copyTo(ArrayUtil array, int arrayIndex);

    Object getSyncRoot();

    Collection2 getEnumeratorBase();
}
