/*
 * Holds the fields of an arc record: a bounding Matrix, a point count, two scale factors, a stride
 * and an array of TextRegion points, each set through its setter once the header has been copied
 * from a parent record. Equality builds on the inherited comparison and adds every one of these
 * fields. Two arcs therefore match only when both the header and all of these fields agree.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.TextRegion;
import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class ArcRecord extends EmfAbstractObjectRecord
{

    public ArcRecord(EmfRecord parent)
    {
        super(parent);
    }

    /**
     * The bounds of the arc
     */
    private Matrix bounds;

    public final void setBounds(Matrix value)
    {
        bounds = value;
    }

    /**
     * Number of start and end points
     */
    private long count;

    public final void setCount(long value)
    {
        count = value;
    }

    /**
     * Unit X
     */
    private float scaleX;

    public final void setScaleX(float value)
    {
        scaleX = value;
    }

    /**
     * Unit Y
     */
    private float scaleY;

    public final void setScaleY(float value)
    {
        scaleY = value;
    }

    private long stride;

    public final long getStride()
    {
        return stride;
    }

    public final void setStride(long value)
    {
        stride = value;
    }

    private TextRegion[] points;

    public final void setPoints(TextRegion[] value)
    {
        points = value;
    }

    /**
     * Calls the parent's overload first, chosen by the cast, so inherited fields are checked
     * before any arc field. The && chain stops at the first mismatch.
     */
    protected final boolean deepEquals(ArcRecord other)
    {
        return super.deepEquals((EmfAbstractObjectRecord) other) && (ObjectHelper.equalsNullSafe(bounds, other.bounds)) && count == other.count && FloatExtensions.equalsFloat(scaleX, other.scaleX) && FloatExtensions.equalsFloat(scaleY, other.scaleY) && stride == other.stride && (ArrayEquality.arrayEquals(points, other.points));
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;

        if (ObjectHelper.referenceEquals(this, obj))
            return true;

        // Returns false when the ObjectHelper.typeOf values differ, before the cast below, which
        // throws ClassCastException for any object that is not an ArcRecord.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;

        return deepEquals((ArcRecord) obj);
    }

    @Override
    public int hashCode()
    {
        // Folds each field into the running value as h * 397 ^ field, in the order deepEquals
        // checks them. Here * binds tighter than ^, and int overflow wraps silently. The long
        // count and stride are cut to their low 32 bits by (int), so values that differ only above
        // bit 31 hash alike. A null bounds or points adds 0.
        return (((((((super.hashCode() * 397 ^ (bounds != null ? bounds.hashCode() : 0)) * 397 ^ (int) count) * 397 ^ FloatExtensions.hashFloat(scaleX)) * 397 ^ FloatExtensions.hashFloat(scaleY)) * 397 ^ (int) stride) * 397) ^ (points != null ? ArrayUtil.wrap(points).hashCode() : 0));
    }
}
