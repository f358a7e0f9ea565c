package com.belvovio.watermark.internal.util;

/**
 * A rectangle of float coordinates (.NET RectangleF): its left-top corner and its size.
 */
public class BrushTransform {
    public static final BrushTransform EMPTY = new BrushTransform(0F, 0F, 0F, 0F);

    private float x;
    private float y;
    private float width;
    private float height;

    public BrushTransform(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * The position and size as packed float pairs: x and width in the low 32 bits, y and height in
     * the high 32 bits.
     */
    public BrushTransform(long position, long size) {
        this(Float.intBitsToFloat((int) position), Float.intBitsToFloat((int) (position >>> 32)),
                Float.intBitsToFloat((int) size), Float.intBitsToFloat((int) (size >>> 32)));
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getOriginX() {
        return x;
    }

    public float getOriginY() {
        return y;
    }

    /** The left edge (= getX), as an offset the clip of a shape adds to its left margin. */
    public float getOffsetX() {
        return x;
    }

    /** The top edge (= getY), as an offset the clip of a shape adds to its top margin. */
    public float getOffsetY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * True when the width or the height is not positive.
     */
    public boolean isEmpty() {
        return width <= 0F || height <= 0F;
    }

    /**
     * The common part of the two rectangles, or EMPTY where they don't overlap.
     */
    public static BrushTransform intersect(BrushTransform a, BrushTransform b) {
        float left = Math.max(a.x, b.x);
        float right = Math.min(a.x + a.width, b.x + b.width);
        float top = Math.max(a.y, b.y);
        float bottom = Math.min(a.y + a.height, b.y + b.height);
        if (right >= left && bottom >= top) {
            return new BrushTransform(left, top, right - left, bottom - top);
        }
        return EMPTY;
    }

    public static boolean areEqual(BrushTransform a, BrushTransform b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.x == b.x && a.y == b.y && a.width == b.width && a.height == b.height;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BrushTransform && areEqual(this, (BrushTransform) obj);
    }

    @Override
    public int hashCode() {
        return ((Float.floatToIntBits(x) * 31 + Float.floatToIntBits(y)) * 31 + Float.floatToIntBits(width)) * 31
                + Float.floatToIntBits(height);
    }

    /** The whole-pixel rectangle that starts at this one's corner (fractions dropped). */
    public com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 toBounds() {
        return new com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2((int) getX(), (int) getY(), (int) getWidth(), (int) getHeight());
    }

    /** Moves the rectangle by the amounts given (.NET RectangleF.Offset). */
    public void offset(float dx, float dy) {
        x += dx;
        y += dy;
    }

    /** The left edge (the x of the corner). */
    public float getLeft() {
        return getX();
    }

    /** The top edge (the y of the corner). */
    public float getTop() {
        return getY();
    }

    /** The right edge: the left edge and the width. */
    public float getRight() {
        return getX() + getWidth();
    }

    /** The bottom edge: the top edge and the height. */
    public float getBottom() {
        return getY() + getHeight();
    }

    /** The corner as a packed point. */
    public long getLocation() {
        return PointHelper.packFloats(getX(), getY());
    }

    /** The size as packed floats. */
    public long getSize() {
        return SizeHelper.packFloats(getWidth(), getHeight());
    }
}
