/*
 * Stores an image payload as a byte array plus a separate size value on top of a long-valued base
 * record. getSize3 reads the value that setSize writes. Equality and hashing cover both values
 * after the base part.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class EmfImageRecord extends AbstractLongRecord
{
    private long size4;
    private byte[] data;

    public EmfImageRecord(EmfRecord emfType)
    {
        super((emfType));
    }

    public final long getSize3()
    {
        return size4;
    }

    public final void setSize(long value)
    {
        size4 = value;
    }

    public final void setData(byte[] value)
    {
        data = value;
    }

    protected final boolean equalsFields(EmfImageRecord other)
    {
        // The base part is compared through isEqualTo, the size as a full long, and the data
        // arrays through ArrayEquality.byteArrayEquals.
        return super.isEqualTo(other) && size4 == other.size4 && ArrayEquality.byteArrayEquals(data, other.data);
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
        return equalsFields((EmfImageRecord) obj);
    }

    @Override
    public int hashCode()
    {
        {
            int result = super.hashCode();
            // Only the low 32 bits of the size enter the hash, so two sizes that differ only above
            // bit 31 hash the same but are still unequal under equalsFields.
            result = (result * 397) ^ (int) size4;
            result = (result * 397) ^ ((data != null) ? ArrayUtil.wrap(data).hashCode() : 0);
            return result;
        }
    }
}
