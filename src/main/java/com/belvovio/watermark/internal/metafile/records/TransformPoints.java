/*
 * Holds one EffectNode's Matrix, a long value and an IntPair array, each set by reference through
 * its own setter. equals compares them along with EffectNode's members, and hashCode combines the
 * same fields, so both depend on every setter call made so far.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.core.engine.shared.internal.support.ObjectExt;

public class TransformPoints extends EffectNode
{
    private Matrix transform;
    private long offset;
    private IntPair[] points;

    public TransformPoints(EmfRecord border)
    {
        super(border);
    }

    public final void setTransform(Matrix value)
    {
        this.transform = value;
    }

    /**
     * Returns the offset field, which setCount also writes.
     */
    public final long getCount()
    {
        return offset;
    }

    public final void setCount(long value)
    {
        this.offset = value;
    }

    public final void setPoints(IntPair[] value)
    {
        this.points = value;
    }

    protected final boolean isEqualTo(TransformPoints other)
    {
        return super.membersEqual(other) && ObjectExt.equals(this.transform, other.transform) && this.offset == other.offset && ArrayEquality.arrayEquals(this.points, other.points);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectExt.referenceEquals(null, obj))
        {
            return false;
        }
        if (ObjectExt.referenceEquals(this, obj))
        {
            return true;
        }
        if (ObjectExt.typeOf(obj) != ObjectExt.typeOf(this))
        {
            return false;
        }
        return isEqualTo((TransformPoints) obj);
    }

    @Override
    public int hashCode()
    {
        // With a null transform, null points, an offset of 5 and a base hash of 1, the fold gives
        // 1*397=397, XOR 0 stays 397, 397*397=157609, XOR 5 gives 157612, then
        // 157612*397=62571964, XOR 0.
        return ((((super.hashCode() * 397) ^ ((this.transform != null) ? this.transform.hashCode() : 0)) * 397) ^ (int) this.offset) * 397 ^ ((this.points != null) ? ArrayUtil.boxArray(this.points).hashCode() : 0);
    }
}
