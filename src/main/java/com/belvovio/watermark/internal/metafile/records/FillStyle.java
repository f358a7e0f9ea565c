/*
 * Record that adds a single brush matrix to the inherited EmfAbstractObjectRecord state. It is
 * copied from an EmfRecord and then given its brush by setter. Equals and hashCode both take that
 * brush into account.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class FillStyle extends EmfAbstractObjectRecord
{
    private Matrix brush;

    public final void setBrush(Matrix value)
    {
        this.brush = value;
    }

    public FillStyle(EmfRecord copy)
    {
        super(copy);
    }

    /**
     * The base comparison runs first; the brush is then compared null-safely, so two FillStyles
     * with no brush and equal base state are equal.
     */
    protected final boolean fieldsEqual(FillStyle other)
    {
        return super.fieldsEqual(other)
                && ObjectHelper.equalsNullSafe(brush, other.brush);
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
        // A differing type ends the check before the cast, so fieldsEqual only ever receives a
        // FillStyle.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) 
        {
         	return false;
        }
        return fieldsEqual((FillStyle)obj);
    }
    
    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        // Hashing a null brush as 0 keeps this consistent with the null-safe comparison in
        // fieldsEqual.
        result = (result * 397) ^ ((brush != null) ? brush.hashCode() : 0);
        return result;
    }
}
