/*
 * Holds a polyline record: bounds, a point count and a ShortPoint array, set through setters after
 * the parent's header is copied. Unlike the other shape records here, it extends EmfRecord
 * directly.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.ShortPoint;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class PolylineRecord extends EmfRecord
{

    public PolylineRecord(EmfRecord parent)
    {
        super(parent);
    }

    /**
     * Bounds of the polyline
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

    /**
     * Array of points
     */
    private ShortPoint[] points;

    public final void setPoints(ShortPoint[] value)
    {
        points = value;
    }

    protected final boolean deepEquals(PolylineRecord other)
    {
        // Because the superclass is EmfRecord, the inherited part of this check is exactly type,
        // size and offset.
        return super.deepEquals((EmfRecord) other) && (ObjectHelper.equalsNullSafe(bounds, other.bounds)) && count == other.count && (ArrayEquality.arrayEquals(points, other.points));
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

        return deepEquals((PolylineRecord) obj);
    }

    @Override
    public int hashCode()
    {
        // Here super.hashCode() is EmfRecord's (int) type * 397 ^ size, so offset never reaches
        // this hash. Bounds, count and points are then folded in with 397.
        return (((super.hashCode() * 397 ^ (bounds != null ? bounds.hashCode() : 0)) * 397 ^ (int) count) * 397) ^ (points != null ? ArrayUtil.wrap(points).hashCode() : 0);
    }
}
