/*
 * Value record of four long edges, a Color2 pen, flags, a long array of offsets and an ImageData.
 * Equality needs the same runtime type as reported by ObjectHelper.typeOf, then matches every
 * field, with null-safe helpers for the object fields. Hashing folds the same fields together with
 * the multiplier 397.
 */
package com.belvovio.watermark.internal.chart.layout.shared.internal.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.ImageData;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class ExtendedRecord extends AbstractRecord implements Cloneable
{
    private long left;

    public void setLeft(long value)
    {
        left = value;
    }

    private long top;

    public final void setTop(long value)
    {
        top = value;
    }

    private long right;

    public final void setRight(long value)
    {
        right = value;
    }

    private Color2 pen;

    public void setPen(Color2 value)
    {
        pen = value;
    }

    private long bottom;

    public final void setBottom(long value)
    {
        bottom = value;
    }

    private long flags;

    public final long getFlags()
    {
        return flags;
    }

    public final void setFlags(long value)
    {
        flags = value;
    }

    /**
     * The reference is stored and returned as given. Equality goes through
     * ArrayEquality.longArrayEquals and hashing through ArrayUtil.wrap, rather than the array's
     * own identity.
     */
    private long[] offsets;

    public final long[] getOffsets()
    {
        return offsets;
    }

    public final void setOffsets(long[] value)
    {
        offsets = value;
    }

    private ImageData path;

    public final ImageData getPath()
    {
        return path;
    }

    protected final boolean equalsFields(ExtendedRecord obj)
    {
        return left == obj.left && top == obj.top && right == obj.right && ObjectHelper.equalsNullSafe(pen, obj.pen)
                && bottom == obj.bottom && flags == obj.flags && ArrayEquality.longArrayEquals(offsets, obj.offsets)
                && ObjectHelper.equalsNullSafe(getPath(), obj.getPath());
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj))
        {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj))
        {
            return true;
        }

        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
        {
            return false;
        }

        return equalsFields((ExtendedRecord)obj);
    }

    @Override
    public int hashCode()
    {
        // Each long is cast to int, keeping only its low 32 bits, so edges such as 1 and
        // 0x100000001 hash alike yet still compare unequal. A null pen, offsets or path adds 0.
        return (((((((int) left * 397 ^ (int) top) * 397 ^ (int) right) * 397 ^ (pen != null ? pen.hashCode() : 0))
                * 397 ^ (int) bottom) * 397 ^ (int) flags) * 397 ^ (offsets != null ? ArrayUtil.wrap(offsets).hashCode() : 0)) * 397
                ^ (getPath() != null ? getPath().hashCode() : 0);
    }
}
