/*
 * Holds a polygon-set record whose points are ShortPoint values: bounds, a polygon count, a total
 * point count, a per-polygon count array and one point array per polygon. All of these are filled
 * through setters after the header is copied from a parent record. Nothing here checks that
 * pointCounts has polygonCount entries or that its entries add up to pointCount. Equals and
 * hashCode cover all five fields on top of the inherited ones.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.ShortPoint;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class PolyPolygon16Record extends EmfAbstractObjectRecord
{

    public PolyPolygon16Record(EmfRecord parent)
    {
        super(parent);
    }

    /**
     * The bounds of the polygon
     */
    private Matrix bounds;

    public final void setBounds(Matrix value)
    {
        bounds = value;
    }

    /**
     * Number of polygons in array
     */
    private long polygonCount;

    public final long getPolygonCount()
    {
        return polygonCount;
    }

    public final void setPolygonCount(long value)
    {
        polygonCount = value;
    }

    /**
     * Number of points in array
     */
    private long pointCount;

    public final void setPointCount(long value)
    {
        pointCount = value;
    }

    /**
     * Number of points in each polygon
     */
    private long[] pointCounts;

    /**
     * Returns the stored array itself, so writing into it changes this record's equality and hash.
     */
    public final long[] getPointCounts()
    {
        return pointCounts;
    }

    public final void setPointCounts(long[] value)
    {
        pointCounts = value;
    }

    /**
     * Array of points
     */
    private ShortPoint[][] points;

    public final void setPoints(ShortPoint[][] value)
    {
        points = value;
    }

    protected final boolean deepEquals(PolyPolygon16Record other)
    {
        // pointCounts goes through the long[] comparer and points through the jagged ShortPoint
        // comparer, with one helper matched to each array's shape and element type.
        return super.deepEquals((EmfAbstractObjectRecord) other) && (ObjectHelper.equalsNullSafe(bounds, other.bounds)) && polygonCount == other.polygonCount && pointCount == other.pointCount && (ArrayEquality.longArrayEquals(pointCounts, other.pointCounts)) && (ArrayEquality.jaggedShortPointArrayEquals(points, other.points));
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

        return deepEquals((PolyPolygon16Record) obj);
    }

    @Override
    public int hashCode()
    {
        // Example: with h already folded with bounds, polygonCount 2 and pointCount 7 enter as ((h
        // * 397 ^ 2) * 397 ^ 7). The nested points array is hashed through ArrayUtil.wrapDeep, and
        // a null pointCounts or points adds 0.
        return ((((((super.hashCode() * 397 ^ (bounds != null ? bounds.hashCode() : 0)) * 397 ^ (int) polygonCount) * 397 ^ (int) pointCount) * 397 ^ (pointCounts != null ? ArrayUtil.wrap(pointCounts).hashCode() : 0)) * 397) ^ (points != null ? ArrayUtil.wrapDeep(points, 1, true).hashCode() : 0));
    }
}
