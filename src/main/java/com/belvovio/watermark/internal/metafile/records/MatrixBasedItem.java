/*
 * A style record carrying one transform matrix, compared null-safely and folded into the hash on
 * top of the base record's fields.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class MatrixBasedItem extends AbstractStyleRecord
{
    /**
     * Unlike the default-transform record this starts as null. An item never given a transform
     * therefore hashes that term as 0 and equals only items whose transform is also null.
     */
    private Matrix transform;

    public MatrixBasedItem(EmfRecord metafileRecord)
    {
        super(metafileRecord);
    }

    public final void setTransform(Matrix value)
    {
        this.transform = value;
    }

    protected final boolean equalsFields(MatrixBasedItem obj)
    {
        return super.equalsFields(obj)
            && ObjectHelper.equalsNullSafe(this.transform, obj.transform);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) return false;
        return equalsFields((MatrixBasedItem) obj);
    }

    @Override
    public int hashCode()
    {
        {
            return (super.hashCode() * 397) ^ ((this.transform != null) ? this.transform.hashCode() : 0);

        }
    }
}
