package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.y;

class Rect extends xa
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

    /**
     * Keeps the centre. Example: if__2() 10 at left 0, centred width 4 gives left 0 + (10 - 4) / 2
     * = 3.
     */
    public final Rect centerWithin(float width, float height)
    {
        return new Rect(width, height,
                getLeft() + (if__2() - width) / 2, getTop() + (for_() - height) / 2);
    }

    /**
     * The side is y.if__6 of both dimensions, centred on this rectangle.
     */
    public final Rect toSquare()
    {
        float side = y.if__6(if__2(), for_());
        return centerWithin(side, side);
    }
}
