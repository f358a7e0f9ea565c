/*
 * Holds the four points of one cubic Bezier curve; each point starts as a fresh PageSize, and
 * clone gives a copy that owns its own points.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.foundation.rendering;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;

/**
 * The four points of a cubic Bezier curve: its start, its two control points and its end.
 */
public class CurveParams implements Cloneable {
    /**
     * Each instance gets fresh points, so curves made without the setters never share a point.
     */
    private PageSize startPoint = new PageSize();
    private PageSize controlPoint1 = new PageSize();
    private PageSize controlPoint2 = new PageSize();
    private PageSize endPoint = new PageSize();

    public PageSize getStartPoint() {
        return this.startPoint;
    }

    /**
     * The setters store the given point itself, and Subpath.setPoints hands the same point to the
     * end of one curve and to the start of the next.
     */
    public void setStartPoint(PageSize value) {
        this.startPoint = value;
    }

    public PageSize getControlPoint1() {
        return this.controlPoint1;
    }

    public void setControlPoint1(PageSize value) {
        this.controlPoint1 = value;
    }

    public PageSize getControlPoint2() {
        return this.controlPoint2;
    }

    public void setControlPoint2(PageSize value) {
        this.controlPoint2 = value;
    }

    public PageSize getEndPoint() {
        return this.endPoint;
    }

    public void setEndPoint(PageSize value) {
        this.endPoint = value;
    }

    /** A copy with copies of the four points. */
    @Override
    public Object clone() {
        // Unlike the setters, clone stores the result of copy() for each point rather than the
        // point itself.
        CurveParams copy = new CurveParams();
        copy.startPoint = this.startPoint.copy();
        copy.controlPoint1 = this.controlPoint1.copy();
        copy.controlPoint2 = this.controlPoint2.copy();
        copy.endPoint = this.endPoint.copy();
        return copy;
    }
}
