/*
 * Holds one EffectNode's Matrix, a long value and a ShortPoint array, each stored by reference
 * through its own setter. equals rejects null and differing ObjectExt.typeOf results, then
 * isEqualTo compares the inherited members and the three fields, and hashCode folds in the same
 * fields with the multiplier 397.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.ShortPoint;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.core.engine.shared.internal.support.ObjectExt;

public class TransformSegments extends EffectNode
{
    private Matrix transform;
    private long offset;
    private ShortPoint[] segments;

    public TransformSegments(EmfRecord border)
    {
        super(border);
    }

    public final void setTransform(Matrix value)
    {
        this.transform = value;
    }

    public final long getCount()
    {
        return offset;
    }

    public final void setCount(long value)
    {
        this.offset = value;
    }

    /**
     * Stores the caller's array itself, so changes the caller makes later show up in equality and
     * hashing.
     */
    public final void setSegments(ShortPoint[] value)
    {
        this.segments = value;
    }

    protected final boolean isEqualTo(TransformSegments other)
    {
        return super.membersEqual(other) && ObjectExt.equals(this.transform, other.transform) && this.offset == other.offset && ArrayEquality.arrayEquals(this.segments, other.segments);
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
        return isEqualTo((TransformSegments) obj);
    }

    @Override
    public int hashCode()
    {
        // With a null transform, null segments and an offset of 0, the result is the base hash
        // multiplied by 397 three times, wrapping on int overflow.
        return ((((super.hashCode() * 397) ^ ((this.transform != null) ? this.transform.hashCode() : 0)) * 397) ^ (int) this.offset) * 397 ^ ((this.segments != null) ? ArrayUtil.boxArray(this.segments).hashCode() : 0);
    }
}
