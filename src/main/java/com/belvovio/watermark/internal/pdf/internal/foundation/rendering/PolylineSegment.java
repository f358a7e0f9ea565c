/*
 * Keeps the points of a polyline in one list, created with the segment and never replaced.
 */
package com.belvovio.watermark.internal.pdf.internal.foundation.rendering;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * Straight lines through points, in order.
 */
public class PolylineSegment {
    private final GenericList<PageSize> points = new GenericList<PageSize>();

    /**
     * Returns the list itself, so points added through it belong to this segment.
     */
    public GenericList<PageSize> getPoints() {
        return points;
    }
}
