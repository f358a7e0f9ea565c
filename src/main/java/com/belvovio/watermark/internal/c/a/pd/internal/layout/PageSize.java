package com.belvovio.watermark.internal.c.a.pd.internal.layout;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

/**
 * A point, or a size given as a point, in the units of the page being laid out.
 */
public class PageSize extends PointF {
    /** The origin: x and y 0. */
    public static final PageSize ZERO = new PageSize();

    /** The origin (0, 0). */
    public static final PageSize EMPTY = new PageSize();

    /** The origin (0, 0). */
    public static final PageSize ORIGIN = new PageSize();

    public PageSize() {
    }

    public PageSize(float x, float y) {
        super(x, y);
    }

    public PageSize(double x, double y) {
        super((float) x, (float) y);
    }

    /** The size's width: its x. */
    public float getWidth() {
        return getX();
    }

    /** The size's height: its y. */
    public float getHeight() {
        return getY();
    }

    /** The point itself, as a new PageSize. */
    public PageSize toPoint() {
        return copy();
    }

    /** A copy of the point, as a PageSize. */
    @Override
    public PageSize copy() {
        PageSize result = new PageSize();
        copyTo(result);
        return result;
    }

    /**
     * Copies the point into the target.
     */
    public void assign(PageSize target) {
        copyTo(target);
    }

    /** Takes the source point's coordinates. */
    public void copyFrom(PageSize source) {
        source.copyTo(this);
    }

    /** The point as a page point. */
    public static PageSize fromPoint(java.awt.geom.Point2D.Float point) {
        return new PageSize(point.x, point.y);
    }
}
