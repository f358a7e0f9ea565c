package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.Struct;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.system.Strings;

/**
 * Value type with no setters; its fields change only through copyTo.
 */
public class RectangleF extends Struct
{
    private static final RectangleF EMPTY = new RectangleF();
    private float height;
    private float width;
    private float x;
    private float y;

    public RectangleF()
    {
    }

    public RectangleF(float x, float y, float width, float height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX()
    {
        return this.x;
    }

    public float getY()
    {
        return this.y;
    }

    public float getWidth()
    {
        return this.width;
    }

    public float getHeight()
    {
        return this.height;
    }

    /**
     * The top left corner (.NET RectangleF.Location).
     */
    public PointF getLocation()
    {
        return new PointF(getX(), getY());
    }

    public float getLeft()
    {
        return this.getX();
    }

    public float getTop()
    {
        return this.getY();
    }

    /** .NET RectangleF.Intersect: the overlap of the two rectangles, empty where they do not overlap. */
    public static RectangleF intersect(RectangleF a, RectangleF b)
    {
        float left = Math.max(a.x, b.x);
        float top = Math.max(a.y, b.y);
        float right = Math.min(a.x + a.width, b.x + b.width);
        float bottom = Math.min(a.y + a.height, b.y + b.height);
        if (right >= left && bottom >= top)
        {
            return new RectangleF(left, top, right - left, bottom - top);
        }
        return new RectangleF();
    }

    /** The rectangle of floats with the integer rectangle's place and size, as fromRectangle. */
    public static RectangleF from(Rectangle2 r)
    {
        return fromRectangle(r);
    }

    public static RectangleF fromRectangle(Rectangle2 r)
    {
        // Converts int to float, which is exact only for magnitudes up to 2^24.
        return new RectangleF(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!TypeConverter.is(obj, RectangleF.class))
            return false;

        RectangleF o = (RectangleF)TypeConverter.as(obj, RectangleF.class);
        // Float == comparison: NaN fields never match, and 0.0 equals -0.0.
        return ((((o.getX() == this.getX()) && (o.getY() == this.getY())) && (o.getWidth() == this.getWidth())) && (o.getHeight() == this.getHeight()));
    }

    @Override
    public int hashCode()
    {
        // Each field is truncated to a whole number and kept to 32 bits before mixing, so
        // fractions are ignored. For example, x = 1.5 and x = 1.9 with all other fields zero both
        // hash to 1.
        return (int)((((((((long)this.getX() & 0xffffffffL) ^ (((((long)this.getY() & 0xffffffffL) << 13) & 0xffffffffL) | ((((long)this.getY() & 0xffffffffL) >> 0x13) & 0xffffffffL))) & 0xffffffffL) ^ (((((long)this.getWidth() & 0xffffffffL) << 0x1a) & 0xffffffffL) | ((((long)this.getWidth() & 0xffffffffL) >> 6) & 0xffffffffL))) & 0xffffffffL) ^ (((((long)this.getHeight() & 0xffffffffL) << 7) & 0xffffffffL) | ((((long)this.getHeight() & 0xffffffffL) >> 0x19) & 0xffffffffL))) & 0xffffffffL);
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    @Override
    public Object Clone()
    {
        RectangleF f = new RectangleF();
        this.copyTo(f);
        return f;
    }

    @Override
    public String toString()
    {
        return Strings.format(CultureInfo.getInvariantCulture(), "{{X={0}, Y={1}, Width={2}, Height={3}}}", TypeConverter.box((Object)this.x), TypeConverter.box((Object)this.y), TypeConverter.box((Object)this.width), TypeConverter.box((Object)this.height));
    }

    /**
     * Copies the contents of this structure to the destination structure.
     * @param dest
     */
    public void copyTo(RectangleF dest)
    {
        dest.height = this.height;
        dest.width = this.width;
        dest.x = this.x;
        dest.y = this.y;
    }

    public RectangleF copy()
    {
        RectangleF result = new RectangleF();
        copyTo(result);
        return result;
    }

    /** A copy of this rectangle (a value copy). */
    public RectangleF deepClone()
    {
        return copy();
    }

    /**
     * A copy of this rectangle.
     */
    public RectangleF toRectangleF()
    {
        return new RectangleF(getX(), getY(), getWidth(), getHeight());
    }

    /**
     * A copy of this rectangle.
     */
    public RectangleF getRectangle()
    {
        return toRectangleF();
    }

    /** The right edge: x plus width. */
    public float getRight()
    {
        return this.x + this.width;
    }

    /** The bottom edge: y plus height. */
    public float getBottom()
    {
        return this.y + this.height;
    }

    /** The rectangle as the layout places things in: the same origin and size. */
    public com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult toRectangle()
    {
        return new com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult(getX(), getY(), getWidth(), getHeight());
    }
    /** The rectangle that two opposite corners span: the smaller coordinates, the distances between them. */
    public static RectangleF fromPoints(PointF point1, PointF point2)
    {
        return new RectangleF(Math.min(point1.getX(), point2.getX()), Math.min(point1.getY(), point2.getY()),
                Math.abs(point2.getX() - point1.getX()), Math.abs(point2.getY() - point1.getY()));
    }

    /** Sets the width of this instance in place. */
    public void setWidth(float value)
    {
        this.width = value;
    }

    /** Sets the height of this instance in place. */
    public void setHeight(float value)
    {
        this.height = value;
    }

    /** The rectangle's bounds: a copy of it. */
    public RectangleF getBounds()
    {
        return copy();
    }
}
