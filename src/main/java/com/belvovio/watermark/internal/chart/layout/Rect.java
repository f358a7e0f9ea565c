/*
 * Describes a rectangle by width and height from the base class plus final left and top. Right,
 * bottom and centre are worked out on each call. copy, centerWithin and toSquare each return a new
 * Rect and leave this one unchanged.
 */
package com.belvovio.watermark.internal.chart.layout;

class Rect extends SizeValue
{
    private final float left;
    public final float getLeft()
    {
        return left;
    }

    private final float top;
    public final float getTop()
    {
        return top;
    }

    public Rect(float width, float height, float left, float top)
    {
        super(width, height);

        this.left = left;
        this.top = top;
    }

    public final float getRight()
    {
        return left + getWidth();
    }

    public final float getBottom()
    {
        return top + getHeight();
    }

    public final float getCenterX()
    {
        // This is float division, so odd widths give half units: left 0 and width 5 give 2.5.
        return left + getWidth() / 2;
    }

    public final float getCenterY()
    {
        return top + getHeight() / 2;
    }

    public final Rect copy()
    {
        // The result is always a plain Rect, so a subclass such as AnchoredRect loses its start
        // column and row.
        return new Rect(getWidth(), getHeight(), left, top);
    }

    /**
     * Keeps the centre. Example: width 10 at left 0, centred width 4 gives left 0 + (10 - 4) / 2
     * = 3.
     */
    public final Rect centerWithin(float width, float height)
    {
        // A size larger than this rectangle gives a negative offset, so the result reaches past
        // both edges.
        return new Rect(width, height,
                getLeft() + (getWidth() - width) / 2, getTop() + (getHeight() - height) / 2);
    }

    /**
     * The side is the smaller of both dimensions, centred on this rectangle.
     */
    public final Rect toSquare()
    {
        // For width 10 and height 4 the side is 4, so left moves by (10 - 4) / 2 = 3 and top stays
        // where it is.
        float side = Math.min(getWidth(), getHeight());
        return centerWithin(side, side);
    }
}
