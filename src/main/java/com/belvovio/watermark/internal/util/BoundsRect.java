package com.belvovio.watermark.internal.util;

/**
 * The bounds of page nodes: a float rectangle that also gives its right and bottom edges and can
 * be joined with another. A rectangle made with no arguments is unset; joining it with another
 * gives the other, so bounds can be gathered from it node by node.
 */
public class BoundsRect extends BrushTransform {
    private final boolean unset;

    /** An unset rectangle, at (0, 0) with no size. */
    public BoundsRect() {
        super(0F, 0F, 0F, 0F);
        this.unset = true;
    }

    public BoundsRect(float x, float y, float width, float height) {
        super(x, y, width, height);
        this.unset = false;
    }

    /** The corner and size as packed float pairs (x and width low, y and height high). */
    public BoundsRect(long position, long size) {
        super(position, size);
        this.unset = false;
    }

    public float getLeft() {
        return getX();
    }

    public float getTop() {
        return getY();
    }

    public float getRight() {
        return getX() + getWidth();
    }

    public float getBottom() {
        return getY() + getHeight();
    }

    /** True for a rectangle made with no arguments. */
    public boolean isUnset() {
        return unset;
    }

    /** The corner as a packed point. */
    public long getLocation() {
        return PointHelper.packFloats(getX(), getY());
    }

    /** The size as packed floats. */
    public long getSize() {
        return SizeHelper.packFloats(getWidth(), getHeight());
    }

    /**
     * The smallest rectangle holding both. An unset or null rectangle adds nothing; a set one
     * counts even with no size, as a point.
     */
    public static BoundsRect union(BoundsRect a, BoundsRect b) {
        if (a == null || a.unset) {
            return b != null ? b : new BoundsRect();
        }
        if (b == null || b.unset) {
            return a;
        }
        float left = Math.min(a.getLeft(), b.getLeft());
        float top = Math.min(a.getTop(), b.getTop());
        float right = Math.max(a.getRight(), b.getRight());
        float bottom = Math.max(a.getBottom(), b.getBottom());
        return new BoundsRect(left, top, right - left, bottom - top);
    }

    @Override
    public String toString() {
        return unset ? "BoundsRect[unset]"
                : "BoundsRect[" + getX() + ", " + getY() + ", " + getWidth() + ", " + getHeight() + "]";
    }
}
