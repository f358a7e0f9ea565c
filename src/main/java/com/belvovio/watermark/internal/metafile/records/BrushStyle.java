/*
 * Record that carries a brush matrix and a gradient point on top of the inherited
 * EmfAbstractObjectRecord state. It is built from an existing EmfRecord and then filled through
 * its setters. Equality and hashing cover the same two fields plus the inherited state, so equal
 * instances also hash alike.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Point2;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class BrushStyle extends EmfAbstractObjectRecord
{
    private Matrix brush;
    
    public BrushStyle(EmfRecord copy)
    {
        super(copy);
    }
    
    public final void setBrush(Matrix value)
    {
        this.brush = value;
    }
    
    private Point2 gradient;
    
    public final void setGradient(Point2 value)
    {
        this.gradient = value;
    }

    /**
     * Defers to the base fieldsEqual for the inherited state first, then compares each field with
     * equalsNullSafe, so two null brushes or two null gradients count as a match.
     */
    protected final boolean fieldsEqual(BrushStyle other)
    {
        return super.fieldsEqual(other)
                && ObjectHelper.equalsNullSafe(brush, other.brush)
                && ObjectHelper.equalsNullSafe(gradient, other.gradient);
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
        // Requiring the same ObjectHelper.typeOf result keeps a subclass instance from equalling
        // this class, which keeps equals symmetric and makes the cast below safe.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) 
        {
         	return false;
        }
        return fieldsEqual((BrushStyle)obj);
    }
    
    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        // A null field contributes 0, which lines up with equalsNullSafe treating two nulls as
        // equal.
        result = (result * 397) ^ ((brush != null) ? brush.hashCode() : 0);
        result = (result * 397) ^ ((gradient != null) ? gradient.hashCode() : 0);
        return result;
    }
}
