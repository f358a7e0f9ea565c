package com.belvovio.watermark.internal.c.a.pd.internal.shapes;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.system.Struct;

/**
 * A cubic Bezier curve: its start point, two control points and end point. A value type (an
 * array of them starts with empty curves): {@link #copyTo(BezierSegment)} copies the points.
 */
public class BezierSegment extends Struct<BezierSegment> {
    private PageSize startPoint = new PageSize();
    private PageSize control1 = new PageSize();
    private PageSize control2 = new PageSize();
    private PageSize endPoint = new PageSize();

    public PageSize getStartPoint() {
        return this.startPoint;
    }

    public void setStartPoint(PageSize value) {
        this.startPoint = value;
    }

    public PageSize getControl1() {
        return this.control1;
    }

    public void setControl1(PageSize value) {
        this.control1 = value;
    }

    public PageSize getControl2() {
        return this.control2;
    }

    public void setControl2(PageSize value) {
        this.control2 = value;
    }

    public PageSize getEndPoint() {
        return this.endPoint;
    }

    public void setEndPoint(PageSize value) {
        this.endPoint = value;
    }

    @Override
    public Object Clone() {
        BezierSegment copy = new BezierSegment();
        copyTo(copy);
        return copy;
    }

    /**
     * Copies the four points into the target.
     */
    public void copyTo(BezierSegment target) {
        target.startPoint = this.startPoint.copy();
        target.control1 = this.control1.copy();
        target.control2 = this.control2.copy();
        target.endPoint = this.endPoint.copy();
    }
}
