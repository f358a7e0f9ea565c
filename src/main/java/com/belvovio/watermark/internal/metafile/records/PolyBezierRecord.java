/*
 * Holds a Bezier record's bounds, its point count and an array of ShortPoint control points, set
 * through setters after the header is copied from a parent record. toString lists the header and
 * then every point. Equality and hashing extend the inherited ones with bounds, count and points.
 * The count and the array length are stored separately and are never checked against each other.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.ShortPoint;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;

public class PolyBezierRecord extends EmfAbstractObjectRecord
{

    public PolyBezierRecord(EmfRecord parent)
    {
        super(parent);
    }

    /**
     * The bounds of the lines
     */
    private Matrix bounds;

    public final void setBounds(Matrix value)
    {
        bounds = value;
    }

    /**
     * Number of points in array
     */
    private long count;

    public final long getCount()
    {
        return count;
    }

    public final void setCount(long value)
    {
        count = value;
    }

    private ShortPoint[] points;

    /**
     * Returns the stored array itself, so writing into its elements changes what equals, hashCode
     * and toString see.
     */
    public final ShortPoint[] getPoints()
    {
        return points;
    }

    public final void setPoints(ShortPoint[] value)
    {
        points = value;
    }

    @Override
    public String toString()
    {
        TextBuilder builder = new TextBuilder();
        // Iterates getPoints() directly, so points must be set first; a null array throws
        // NullPointerException. Every point, the last one included, is followed by ", ", so points
        // p and q print as "p, q, ".
        for (ShortPoint p : getPoints())
        {
            builder.append(p.toString());
            builder.append(", ");
        }
        return StringHelper.format("{0}, Bounds: {1}, Count: {2}, APoints: {3}", super.toString(), bounds, count, builder.toString());
    }

    protected final boolean deepEquals(PolyBezierRecord other)
    {
        return super.deepEquals((EmfAbstractObjectRecord) other) && (ObjectHelper.equalsNullSafe(bounds, other.bounds)) && count == other.count && (ArrayEquality.arrayEquals(points, other.points));
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;

        if (ObjectHelper.referenceEquals(this, obj))
            return true;

        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;

        return deepEquals((PolyBezierRecord) obj);
    }

    @Override
    public int hashCode()
    {
        // Applies the same 397 fold over bounds, count and points. The count is truncated to its
        // low 32 bits, and a null array adds 0.
        return (((super.hashCode() * 397 ^ (bounds != null ? bounds.hashCode() : 0)) * 397 ^ (int) count) * 397) ^ (points != null ? ArrayUtil.wrap(points).hashCode() : 0);
    }
}
