/*
 * Mirrors PolyPolygon16Record field for field, but stores each point as an IntPair instead of a
 * ShortPoint. Bounds, polygon count, total point count, per-polygon counts and the jagged point
 * array are set through setters after the parent header is copied. None of the counts is checked
 * against the arrays. Equality and hashing fold in all five fields after the inherited ones.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class PolyPolygonRecord extends EmfAbstractObjectRecord
{

    public PolyPolygonRecord(EmfRecord parent)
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
     * Number of points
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
     * Returns the live array rather than a copy, so edits to it show up in equals and hashCode.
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
    private IntPair[][] points;

    public final void setPoints(IntPair[][] value)
    {
        points = value;
    }

    protected final boolean deepEquals(PolyPolygonRecord other)
    {
        // Uses the long[] comparer for the counts and the jagged IntPair comparer for the points.
        // Because the && chain runs in this order, scalar mismatches are found before any array is
        // walked.
        return super.deepEquals((EmfAbstractObjectRecord) other) && (ObjectHelper.equalsNullSafe(bounds, other.bounds)) && polygonCount == other.polygonCount && pointCount == other.pointCount && (ArrayEquality.longArrayEquals(pointCounts, other.pointCounts)) && (ArrayEquality.jaggedIntPairArrayEquals(points, other.points));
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

        return deepEquals((PolyPolygonRecord) obj);
    }

    @Override
    public int hashCode()
    {
        // Truncates both long counts to int before the XOR. For example, polygonCount 4294967297
        // hashes like 1, while equals still tells the two apart.
        return ((((((super.hashCode() * 397 ^ (bounds != null ? bounds.hashCode() : 0)) * 397 ^ (int) polygonCount) * 397 ^ (int) pointCount) * 397 ^ (pointCounts != null ? ArrayUtil.wrap(pointCounts).hashCode() : 0)) * 397) ^ (points != null ? ArrayUtil.wrapDeep(points, 1, true).hashCode() : 0));
    }
}
