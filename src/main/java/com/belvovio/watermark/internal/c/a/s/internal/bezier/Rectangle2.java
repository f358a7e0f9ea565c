package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Stores the four edges of a rectangle as floating-point numbers.
 */
public class Rectangle2 extends ChartComponent {
    /**
     * Edges are stored exactly as given and never reordered, so left may exceed right and top may
     * lie below bottom.
     */
    private double left;
    private double right;
    private double top;
    private double bottom;

    public Rectangle2() {
    }

    /**
     * Gets the x-coordinate of the left edge of this {@link Rectangle2} structure.
     * 
     * @return The x-coordinate of the left edge of this {@link Rectangle2} structure.
     */
    public double getLeft() {
        return this.left;
    }

    /**
     * Gets the y-coordinate of the top-left corner of this {@link Rectangle2} structure.
     * 
     * @return The y-coordinate of the top-left corner of this {@link Rectangle2} structure.
     */
    public double getTop() {
        return this.top;
    }

    /**
     * Gets the x-coordinate of the right edge of this {@link Rectangle2} structure.
     * 
     * @return The x-coordinate of the right edge of this {@link Rectangle2} structure.
     */
    public double getRight() {
        return this.right;
    }

    /**
     * Gets the y-coordinate of the bottom edge of this {@link Rectangle2} structure.
     * 
     * @return The y-coordinate of the bottom edge of this {@link Rectangle2} structure.
     */
    public double getBottom() {
        return this.bottom;
    }

    /**
     * Gets the coordinates of the upper-left corner of the rectangular region represented by this {@link Rectangle2}
     * structure.
     * 
     * @return The top left.
     */
    public Point2 getTopLeft() {
        return new Point2(this.left, this.top);
    }

    /**
     * Gets the coordinates of the lower-right corner of the rectangular region represented by this {@link Rectangle2} structure.
     * 
     * @return The bottom right.
     */
    public Point2 getBottomRight() {
        return new Point2(this.right, this.bottom);
    }

    /**
     * Gets the width of the rectangular region defined by this {@link Rectangle2} structure.
     * 
     * @return The width.
     */
    public double getWidth() {
        // The absolute value keeps the width non-negative for reversed edges: left 10 and right 4
        // give 6.
        return MathUtils.abs(this.right - this.left);
    }

    /**
     * Gets the height of the rectangular region defined by this {@link Rectangle2} structure.
     * 
     * @return The height.
     */
    public double getHeight() {
        // Like the width, this stays non-negative when top lies below bottom.
        return MathUtils.abs(this.bottom - this.top);
    }

    public Point2 getCenter() {
        // Adds half the absolute span to left and top. For left 2, right 10, top 0 and bottom 6,
        // the center is (6, 3).
        return new Point2(this.left + (MathUtils.abs(this.right - this.left)) / 2, this.top + (MathUtils.abs(this.bottom - this.top)) / 2);
    }

    /**
     * Initializes a new instance of the {@link Rectangle2} class with the specified edges.
     * 
     * @param left
     *            The x-coordinate of the left edge.
     * @param top
     *            The y-coordinate of the top edge.
     * @param right
     *            The x-coordinate of the right edge.
     * @param bottom
     *            The y-coordinate of the bottom edge.
     */
    public Rectangle2(double left, double top, double right, double bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    /**
     * Initializes a new instance of the {@link Rectangle2} class from two corners.
     * 
     * @param location
     *            The {@link Point2} that represents the upper-left corner of the rectangular region.
     * @param rightBottom
     *            The {@link Point2} that represents the right-bottom corner of the rectangular region.
     */
    public Rectangle2(Point2 location, Point2 rightBottom) {
        // The first point supplies left and top, and the second supplies right and bottom,
        // matching the argument order of the four-edge constructor.
        this(location.getX(), location.getY(), rightBottom.getX(), rightBottom.getY());
    }

    /**
     * Scales the corners of this rectangle about the given pivot point.
     */
    public Rectangle2 scaleAbout(Point2 pivot, double scaleFactor) {
        // Each corner becomes an offset from the pivot, the offset is scaled, and the result is
        // added back to the pivot, so the pivot itself stays put. Pivot (0, 0), corner (2, 4) and
        // factor 0.5 give (1, 2).
        Vector lt = Point2.difference(this.getTopLeft(), pivot).copy();
        Vector rb = Point2.difference(this.getBottomRight(), pivot).copy();
        return new Rectangle2(Vector.offset(pivot, Vector.scale(lt, scaleFactor)).copy(), Vector.offset(pivot, Vector.scale(rb, scaleFactor)).copy());
    }

    /**
     * Overwrites all four edges of an existing target, which must not be null.
     */
    public void copyTo(Rectangle2 target) {
        target.left = this.left;
        target.right = this.right;
        target.top = this.top;
        target.bottom = this.bottom;
    }

    public Rectangle2 copy() {
        Rectangle2 target = new Rectangle2();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * Tests whether the given {@link Rectangle2} has the same edges as this one.
     */
    private boolean isEqual(Rectangle2 rect) {
        // Exact double comparison with no tolerance, so edges that differ only by rounding error
        // compare unequal and NaN edges never match.
        return rect.left == this.left && rect.right == this.right && rect.top == this.top && rect.bottom == this.bottom;
    }

    /**
     * Tests whether obj is a {@link Rectangle2} with the same edges as this {@link Rectangle2}.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument returns false before any cast is attempted.
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof Rectangle2))
            return false;
        return this.isEqual((Rectangle2) obj);
    }

    /**
     * Returns the same independent copy as clone().
     */
    @Override
    public Object Clone() {
        return this.copy();
    }
}
