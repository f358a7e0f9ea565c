/*
 * Extends the positioned item base with a transform, an x and y offset, a size and a MetafileData
 * brush. Each value is set separately with no cross-checks. equals requires the base fields and
 * all five of these to match, and hashCode folds the same five in the same order after the base
 * hash.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class PositionedBrushItem extends PositionedItemBase
{
    private Matrix transform;
    private long offsetX;
    private long offsetY;
    /**
     * Read through getSize2 but written through setSize; both touch this one field.
     */
    private long size2;
    private MetafileData brush;

    public PositionedBrushItem(EmfRecord metafileRecord)
    {
        super(metafileRecord);
    }

    public final void setTransform(Matrix value)
    {
        this.transform = value;
    }

    public final long getOffsetX()
    {
        return offsetX;
    }

	public final void setOffsetX(long value)
    {
        this.offsetX = value;
    }

    public final long getOffsetY()
    {
        return offsetY;
    }

	public final void setOffsetY(long value)
    {
        this.offsetY = value;
    }

    public final long getSize2()
    {
        return size2;
    }

	public final void setSize(long value)
    {
        this.size2 = value;
    }

    public final void setBrush(MetafileData value)
    {
        this.brush = value;
    }

    protected final boolean equalsFields(PositionedBrushItem obj)
    {
        // Transform and brush go through equalsNullSafe, so either may be null; the three longs
        // compare by value, and evaluation stops at the first mismatch.
        return super.equalsFields(obj) 
            && ObjectHelper.equalsNullSafe(this.transform, obj.transform) 
            && (this.offsetX == obj.offsetX) 
            && (this.offsetY == obj.offsetY) 
            && (this.size2 == obj.size2) 
            && ObjectHelper.equalsNullSafe(this.brush, obj.brush);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) return false;
        return equalsFields((PositionedBrushItem) obj);
    }

    @Override
    public int hashCode()
    {
        
        {
            int hashCode = super.hashCode();
            hashCode = (hashCode * 397) ^ ((this.transform != null) ? this.transform.hashCode() : 0);
            // The long fields are cast to int, so only their low 32 bits affect the hash; equals
            // still compares the full values.
            hashCode = (hashCode * 397) ^ (int) this.offsetX;
            hashCode = (hashCode * 397) ^ (int) this.offsetY;
            hashCode = (hashCode * 397) ^ (int) this.size2;
            hashCode = (hashCode * 397) ^ ((this.brush != null) ? this.brush.hashCode() : 0);
            return hashCode;
        }
    }
}
