package com.belvovio.watermark.internal.chart.layout;

import java.util.Iterator;

/**
 * The slides of a presentation (ECMA-376 PresentationML p:sldIdLst), as the presentation hands
 * them out: walked in their order.
 */
public interface RegistryAccess {
    Iterator getEnumerator();

    /** The number of slides. */
    int size();

    /** The slides in order (= {@link #getEnumerator()}), as the presentation part's writer walks them. */
    Iterator getIterator();

    /** The slides in order (= {@link #getEnumerator()}), as the section reader walks them. */
    Iterator getGenericEnumerator();
}
