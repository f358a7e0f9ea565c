/*
 * Pairs an object index with a FileHeader reference on top of a base record, and uses both for
 * value equality and hashing. Both values are set through setters after construction.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.FileHeader;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class EmfSelectObjectRecord extends BaseRecord
{
    private long index;
    private FileHeader objectRef;

    public EmfSelectObjectRecord(EmfRecord emfType)
    {
        super((emfType));
    }

    public final void setIndex(long value)
    {
        index = value;
    }

    public final void setObjectRef(FileHeader value)
    {
        objectRef = value;
    }

    protected final boolean equalsFields(EmfSelectObjectRecord other)
    {
        // The index is compared as a full long, so two indexes that differ only above bit 31 are
        // unequal even though they share a hash below.
        return super.equalsFields(other) && index == other.index && ObjectHelper.equalsNullSafe(objectRef, other.objectRef);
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
        return equalsFields((EmfSelectObjectRecord) obj);
    }

    @Override
    public int hashCode()
    {
        {
            int result = super.hashCode();
            // Only the low 32 bits of the index are used. For example, a base hash of 2 and an
            // index of 3 give 2 * 397 ^ 3 = 794 ^ 3 = 793.
            result = (result * 397) ^ (int) index;
            // A null objectRef contributes 0, in line with the null-safe comparison in
            // equalsFields.
            result = (result * 397) ^ ((objectRef != null) ? objectRef.hashCode() : 0);
            return result;
        }
    }
}
