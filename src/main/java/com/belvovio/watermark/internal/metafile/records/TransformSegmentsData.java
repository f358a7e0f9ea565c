/*
 * Holds one EffectNode's Matrix, a long value, a ShortPoint array and a byte array, each stored by
 * reference through its own setter. equals hands same-typed instances to isEqualTo, which checks
 * the inherited members and then the four fields, and hashCode folds in those same fields with the
 * multiplier 397.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.ShortPoint;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.core.engine.shared.internal.support.ObjectExt;

public class TransformSegmentsData extends EffectNode
{
    private Matrix transform;
    private long offset;
    private ShortPoint[] segments;
    private byte[] data;

    public TransformSegmentsData(EmfRecord border)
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

    public final void setSegments(ShortPoint[] value)
    {
        this.segments = value;
    }

    /**
     * Keeps the caller's byte array as given, so later writes to it change this record's equality
     * and hash.
     */
    public final void setData(byte[] value)
    {
        this.data = value;
    }

    protected final boolean isEqualTo(TransformSegmentsData other)
    {
        // Both arrays are compared through ArrayEquality helpers rather than by reference, after
        // the Matrix and offset.
        return super.membersEqual(other) && ObjectExt.equals(this.transform, other.transform) && this.offset == other.offset && ArrayEquality.arrayEquals(this.segments, other.segments) && ArrayEquality.byteArrayEquals(this.data, other.data);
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
        return isEqualTo((TransformSegmentsData) obj);
    }

    @Override
    public int hashCode()
    {
        // An offset of 4294967296 is cast to int 0 and so hashes like 0, while equals still
        // separates the two.
        return (((((super.hashCode() * 397) ^ ((this.transform != null) ? this.transform.hashCode() : 0)) * 397) ^ (int) this.offset) * 397 ^ ((this.segments != null) ? ArrayUtil.boxArray(this.segments).hashCode() : 0)) * 397 ^ ((this.data != null) ? ArrayUtil.boxArray(this.data).hashCode() : 0);
    }
}
