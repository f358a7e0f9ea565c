/*
 * A style record carrying one transform matrix, which starts as a fresh Matrix rather than null;
 * that matrix is added to the base equality and hash.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class DefaultTransformItem extends AbstractStyleRecord
{
    /**
     * Because this starts as new Matrix(), an item whose transform was never set compares and
     * hashes by that default matrix. setTransform may still store null, which equalsNullSafe and
     * the hash's null branch both handle.
     */
    private Matrix transform = new Matrix();

    public DefaultTransformItem(EmfRecord metafileRecord)
    {
        super(metafileRecord);
    }

    public final void setTransform(Matrix value)
    {
        this.transform = value;
    }

    protected final boolean equalsFields(DefaultTransformItem obj)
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
        return equalsFields((DefaultTransformItem) obj);
    }

    @Override
    public int hashCode()
    {
        {
            return (super.hashCode() * 397) ^ ((this.transform != null) ? this.transform.hashCode() : 0);
        }
    }
}
