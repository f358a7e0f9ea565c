/*
 * Stroke record combining a brush matrix with two IntPair values, outline and tail, on top of the
 * inherited EmfAbstractObjectRecord state. It is created as a copy of an EmfRecord, then filled by
 * setters. Equals and hashCode cover the same three fields plus the base state, so they stay in
 * step.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class StrokeStyle extends EmfAbstractObjectRecord
{
    private Matrix brush;

    public final void setBrush(Matrix value)
    {
        this.brush = value;
    }

    private IntPair outline;

    public final void setOutline(IntPair value)
    {
        this.outline = value;
    }

    private IntPair tail;

    public final void setTail(IntPair value)
    {
        this.tail = value;
    }

    public StrokeStyle(EmfRecord copy)
    {
        super(copy);
    }

    /**
     * The base state is checked first. Then brush, outline and tail are each compared with
     * equalsNullSafe, so a field left null on both sides still matches.
     */
    protected final boolean fieldsEqual(StrokeStyle other)
    {
        return super.fieldsEqual(other)
                && ObjectHelper.equalsNullSafe(brush, other.brush)
                && ObjectHelper.equalsNullSafe(outline, other.outline)
                && ObjectHelper.equalsNullSafe(tail, other.tail);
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
        // Returns false for any object whose ObjectHelper.typeOf differs, including subclasses,
        // before the cast is attempted.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) 
        {
         	return false;
        }
        return fieldsEqual((StrokeStyle)obj);
    }
    
    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        // Each null field adds 0, in line with equalsNullSafe treating two nulls as equal. The
        // fixed order of brush, outline, then tail makes position matter.
        result = (result * 397) ^ ((brush != null) ? brush.hashCode() : 0);
        result = (result * 397) ^ ((outline != null) ? outline.hashCode() : 0);
        result = (result * 397) ^ ((tail != null) ? tail.hashCode() : 0);
        return result;
    }
}
