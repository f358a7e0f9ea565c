/*
 * Holds one metafile record carrying a transform matrix, a length value and a raw data array, each
 * set on its own with no checks between them. equals and hashCode start from the base record's
 * versions and add these three fields in the same order. Two blocks therefore match only when
 * their base fields, matrices, lengths and arrays all match.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class DataBlock extends BaseRecord
{
    private Matrix transform;
    private long length;
    private byte[] data;

    public DataBlock(EmfRecord metafileRecord)
    {
        super(metafileRecord);
    }

    public final void setTransform(Matrix value)
    {
        this.transform = value;
    }

    public final long getLength()
    {
        return length;
    }

	public final void setLength(long value)
    {
        this.length = value;
    }

    /**
     * The array is stored by reference and never checked against length, so later writes to the
     * caller's array also change this record's equality and hash.
     */
    public final void setData(byte[] value)
    {
        this.data = value;
    }

    protected final boolean equalsFields(DataBlock obj)
    {
        return super.equalsFields(obj) 
            && ObjectHelper.equalsNullSafe(this.transform, obj.transform) 
            && (this.length == obj.length) 
            && ArrayEquality.byteArrayEquals(this.data, obj.data);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        // Runtime classes must match exactly, so a subclass instance is never equal to a plain
        // DataBlock.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) return false;
        return equalsFields((DataBlock) obj);
    }

    @Override
    public int hashCode()
    {
        {
            int hashCode = super.hashCode();
            hashCode = (hashCode * 397) ^ ((this.transform != null) ? this.transform.hashCode() : 0);
            // Only the low 32 bits of length reach the hash; equals compares the full long.
            hashCode = (hashCode * 397) ^ (int) this.length;
            hashCode = (hashCode * 397) ^ ((this.data != null) ? ArrayUtil.wrap(this.data).hashCode() : 0);
            return hashCode;
        }
    }
}
