package com.belvovio.watermark.internal.chart.layout;

/**
 * The slide masters of a presentation (ECMA-376 PresentationML p:sldMasterIdLst), as the
 * presentation hands them out.
 */
public interface ShapeAccess {
    /** The masters, in order. */
    java.util.Iterator getEnumerator();

    /** The number of masters. */
    int size();

    /** The masters, in order (= {@link #getEnumerator()}), as the presentation part's writer walks them. */
    java.util.Iterator getIterator();
}
