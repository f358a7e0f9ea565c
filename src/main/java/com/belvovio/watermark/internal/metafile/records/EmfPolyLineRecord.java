/*
 * Records a transform matrix with start and end points on top of an object record. All three are
 * set after construction and are null until then. Equality compares them null-safely after the
 * base part, and hashing folds them in the same order.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class EmfPolyLineRecord extends EmfAbstractObjectRecord
{
    private Matrix transform;
    private IntPair start;
    private IntPair end;


    public EmfPolyLineRecord(EmfRecord emfRecord)
    {
        super((emfRecord));
    }

    public final void setTransform(Matrix value)
    {
        transform = value;
    }

    public final void setStart(IntPair value)
    {
        start = value;
    }

    public final void setEnd(IntPair value)
    {
        end = value;
    }

    protected final boolean equalsFields(EmfPolyLineRecord other)
    {
        // The inherited part goes through deepEquals. Two records whose transform, start and end
        // are all null are equal whenever their base parts match.
        return super.deepEquals(other) && ObjectHelper.equalsNullSafe(transform, other.transform) && ObjectHelper.equalsNullSafe(start, other.start) && ObjectHelper.equalsNullSafe(end, other.end);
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
        return equalsFields((EmfPolyLineRecord) obj);
    }

    @Override
    public int hashCode()
    {
        {
            // Starts from the base hash, then multiplies by 397 and XORs in transform, start and
            // end in that order. A null field adds 0 after the multiply, so a null value and a
            // value whose hash is 0 give the same result.
            int result = super.hashCode();
            result = (result * 397) ^ ((transform != null) ? transform.hashCode() : 0);
            result = (result * 397) ^ ((start != null) ? start.hashCode() : 0);
            result = (result * 397) ^ ((end != null) ? end.hashCode() : 0);
            return result;
        }
    }
}
