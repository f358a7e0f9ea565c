/*
 * Holds the start, two control and end points of a cubic Bézier curve. The constructor stores what
 * copy() returns for each point passed in, and each getter returns copy() of the stored point
 * rather than the stored object.
 */
package com.belvovio.watermark.internal.pdf.internal.foundation.rendering;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;

/**
 * A cubic Bézier curve (ISO 32000-1, 8.5.2.2): from the start point to the end point, shaped by
 * two control points.
 */
public class BezierCurve {
    private final PageSize start;
    private final PageSize firstControl;
    private final PageSize secondControl;
    private final PageSize end;

    /**
     * A null point throws NullPointerException here, since copy() is called on each argument.
     */
    public BezierCurve(PageSize start, PageSize firstControl, PageSize secondControl, PageSize end) {
        this.start = start.copy();
        this.firstControl = firstControl.copy();
        this.secondControl = secondControl.copy();
        this.end = end.copy();
    }

    public PageSize getStart() {
        return start.copy();
    }

    public PageSize getFirstControl() {
        return firstControl.copy();
    }

    public PageSize getSecondControl() {
        return secondControl.copy();
    }

    public PageSize getEnd() {
        return end.copy();
    }
}
