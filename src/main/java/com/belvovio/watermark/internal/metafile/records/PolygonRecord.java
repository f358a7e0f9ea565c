/*
 * Holds a single polygon record: bounds, a point count and an array of IntPair points, all set
 * after the header is copied from a parent record. Equality and hashing extend the inherited ones
 * with these three fields.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class PolygonRecord extends EmfAbstractObjectRecord
{

    public PolygonRecord(EmfRecord parent)
    {
        super(parent);
    }

    /**
     * Polygon bounds
     */
    private Matrix bounds;

    public final void setBounds(Matrix value)
    {
        bounds = value;
    }

    /**
     * Number of points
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
     * The points, each point is a pair of int's
     */
    private IntPair[] points;

    public final void setPoints(IntPair[] value)
    {
        points = value;
    }

    protected final boolean deepEquals(PolygonRecord other)
    {
        // The count and the array are compared separately, so two records with the same points but
        // different stored counts are not equal.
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

        return deepEquals((PolygonRecord) obj);
    }

    @Override
    public int hashCode()
    {
        // Folds in bounds, then count, then multiplies by 397 once more before XORing in the hash
        // of the wrapped points. Null bounds or points add 0.
        return (((super.hashCode() * 397 ^ (bounds != null ? bounds.hashCode() : 0)) * 397 ^ (int) count) * 397) ^ (points != null ? ArrayUtil.wrap(points).hashCode() : 0);
    }
}
