package com.belvovio.watermark.internal.openxml.markup;

/**
 * A step of the diagram layout along the axes, as a mutable value: -1, 0 or 1 in x and in y, such
 * as the outward direction of a side of a box (right is (1, 0), top (0, -1)).
 */
public class Offset
{
    private byte dx;
    private byte dy;

    public Offset()
    {
    }

    public Offset(byte dx, byte dy)
    {
        this.dx = dx;
        this.dy = dy;
    }

    public final byte getDx()
    {
        return dx;
    }

    public final byte getDy()
    {
        return dy;
    }

    public final byte getX()
    {
        return dx;
    }

    public final byte getY()
    {
        return dy;
    }

    public final Offset copy()
    {
        return new Offset(dx, dy);
    }

    public final void copyTo(Offset target)
    {
        target.dx = dx;
        target.dy = dy;
    }
}
