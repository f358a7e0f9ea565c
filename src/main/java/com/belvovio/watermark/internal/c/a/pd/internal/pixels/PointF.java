package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.Struct;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.system.Strings;

public class PointF extends Struct
{
    private static final PointF EMPTY = new PointF();

    /** The point (0, 0); callers take a copy of it. */
    public static final PointF DEFAULT = new PointF();
    private float x;
    private float y;

    public PointF()
    {
    }

    public PointF(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    public float getX()
    {
        return this.x;
    }

    public void setX(float value)
    {
        this.x = value;
    }

    public float getY()
    {
        return this.y;
    }

    public void setY(float value)
    {
        this.y = value;
    }

    /**
     * Whether both coordinates are 0 (.NET PointF.IsEmpty).
     */
    public boolean isEmpty()
    {
        return getX() == 0f && getY() == 0f;
    }

    /**
     * Copies this point into the target, as copyTo.
     */
    public void set(PointF target)
    {
        copyTo(target);
    }

    /**
     * Whether the two points have the same coordinates (.NET PointF equality).
     */
    public static boolean isEqual(PointF left, PointF right)
    {
        return left.getX() == right.getX() && left.getY() == right.getY();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!TypeConverter.is(obj, PointF.class))
            return false;

        PointF o = (PointF)TypeConverter.as(obj, PointF.class);
        // Float == comparison means NaN coordinates never match. It also requires the exact same
        // runtime type, so a subclass instance is never equal to a plain PointF.
        return ((o.getX() == this.getX()) && (o.getY() == this.getY()) && ObjectHelper.getType(o).equalsType(ObjectHelper.getType(this)));
    }

    @Override
    public int hashCode()
    {
        // Coordinates are truncated to int, and y keeps only its low 16 bits. For example, (1.2,
        // 1.7) and (1.9, 1.0) both hash to 0x10001, which is fine because unequal points may share
        // a hash.
        return ((int)this.x << 16) | ((int)this.y & 65535);
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    @Override
    public Object Clone()
    {
        PointF point = new PointF();
        this.copyTo(point);
        return point;
    }

    @Override
    public String toString()
    {
        return Strings.format(CultureInfo.getInvariantCulture(), "{{X={0}, Y={1}}}", TypeConverter.box((Object)this.x), TypeConverter.box((Object)this.y));
    }

    /**
     * Copies the contents of this structure to the destination structure.
     * @param dest
     */
    public void copyTo(PointF dest)
    {
        dest.x = this.x;
        dest.y = this.y;
    }

    public PointF copy()
    {
        PointF result = new PointF();
        copyTo(result);
        return result;
    }

    /** The point as a Java2D point. */
    public java.awt.geom.Point2D.Float toDrawingPoint()
    {
        return new java.awt.geom.Point2D.Float(getX(), getY());
    }

    /**
     * A new point at the origin (System.Drawing.PointF.Empty).
     */
    public static PointF getEmpty()
    {
        return new PointF();
    }

    /**
     * Whether the two points are at the same place (see isEqual).
     */
    public static boolean areEqual(PointF left, PointF right)
    {
        return isEqual(left, right);
    }
}
