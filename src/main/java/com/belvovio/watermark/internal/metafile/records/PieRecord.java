/*
 * Holds the fields of a pie record: a bounding Matrix, a count of start and end points, X and Y
 * scale factors, a stride and a TextRegion array. The header comes from the parent record passed
 * to the constructor, and the remaining fields are set afterwards through setters. Equals and
 * hashCode cover all six fields on top of the inherited ones, in the same order in both methods.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.TextRegion;
import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class PieRecord extends EmfAbstractObjectRecord
{

    public PieRecord(EmfRecord parent)
    {
        super(parent);
    }

    /**
     * The bounding rectangle
     */
    private Matrix bounds;

    public final void setBounds(Matrix value)
    {
        bounds = value;
    }

    /**
     * Number of start and end points in array
     */
    private long count;

    public final void setCount(long value)
    {
        count = value;
    }

    /**
     * Scale X
     */
    private float scaleX;

    public final void setScaleX(float value)
    {
        scaleX = value;
    }

    /**
     * Scale Y
     */
    private float scaleY;

    public final void setScaleY(float value)
    {
        scaleY = value;
    }

    /**
     * Stride is the only field here with a getter. The others can be observed only through equals
     * and hashCode.
     */
    private long stride;

    public final long getStride()
    {
        return stride;
    }

    public final void setStride(long value)
    {
        stride = value;
    }

    /**
     * The start and end points for each pie
     */
    private TextRegion[] points;

    public final void setPoints(TextRegion[] value)
    {
        points = value;
    }

    protected final boolean deepEquals(PieRecord other)
    {
        // Scales are compared through FloatExtensions.equalsFloat and points through
        // ArrayEquality.arrayEquals. hashCode pairs these with hashFloat and ArrayUtil.wrap for
        // the same fields.
        return super.deepEquals((EmfAbstractObjectRecord) other) && (ObjectHelper.equalsNullSafe(bounds, other.bounds)) && count == other.count && FloatExtensions.equalsFloat(scaleX, other.scaleX) && FloatExtensions.equalsFloat(scaleY, other.scaleY) && stride == other.stride && (ArrayEquality.arrayEquals(points, other.points));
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

        return deepEquals((PieRecord) obj);
    }

    @Override
    public int hashCode()
    {
        // Example with a base hash of 1, null bounds and count 2: 1 * 397 ^ 0 = 397, then 397 *
        // 397 ^ 2 = 157609 ^ 2 = 157611. The scales, stride and points are folded in the same way,
        // and the last multiply by 397 happens before points is XORed in.
        return (((((((super.hashCode() * 397 ^ (bounds != null ? bounds.hashCode() : 0)) * 397 ^ (int) count) * 397 ^ FloatExtensions.hashFloat(scaleX)) * 397 ^ FloatExtensions.hashFloat(scaleY)) * 397 ^ (int) stride) * 397) ^ (points != null ? ArrayUtil.wrap(points).hashCode() : 0));
    }
}
