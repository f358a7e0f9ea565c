/*
 * Holds a long count with an IntPair and a Color2, compared and hashed as one value. equals
 * rejects null, accepts the same reference and rejects a different runtime type. It then compares
 * count with == and the two objects null-safely.
 */
package com.belvovio.watermark.internal.chart.layout.shared.internal.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class ObjectPairRecord extends AbstractRecord implements Cloneable
{
    private long count;

    public void setCount(long value)
    {
        count = value;
    }

    private IntPair left;

    public final void setLeft(IntPair value)
    {
        left = value;
    }

    private Color2 right;

    public void setRight(Color2 value)
    {
        right = value;
    }

    protected final boolean equalsFields(ObjectPairRecord obj)
    {
        return count == obj.count && ObjectHelper.equalsNullSafe(left, obj.left) && ObjectHelper.equalsNullSafe(right, obj.right);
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

        return equalsFields((ObjectPairRecord)obj);
    }

    @Override
    public int hashCode()
    {
        // count keeps only its low 32 bits, and a null left or right adds 0. Example with both
        // null and count 5: (5*397 ^ 0)*397 ^ 0 = 788045.
        return (((((int) count) * 397) ^ (left != null ? left.hashCode() : 0))
                * 397) ^ (right != null ? right.hashCode() : 0);
    }
}
