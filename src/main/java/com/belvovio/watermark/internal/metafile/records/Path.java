/*
 * Path record that adds a brush matrix, a long tick count and an array of IntPair segments to the
 * inherited EmfAbstractObjectRecord state. Instances are copied from an EmfRecord and then filled
 * by setters. Equals and hashCode take in those three fields in the same order. The segment array
 * is kept as the reference passed in.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;

public class Path extends EmfAbstractObjectRecord
{
    private Matrix brush;
    
    public final void setBrush(Matrix value)
    {
        this.brush = value;
    }
    
    private long ticks;
    
    public final long getTicks()
    {
        return ticks;
    }
    
    public final void setTicks(long value)
    {
        this.ticks = value;
    }
    
    private IntPair[] segments;
    
    public final void setSegments(IntPair[] value)
    {
        this.segments = value;
    }
    
    public Path(EmfRecord copy)
    {
        super(copy);
    }
    
    /**
     * After the base check, the brush is compared null-safely, the ticks exactly and the segments
     * through ArrayEquality.arrayEquals. The segments check is last, so it only runs once
     * everything else matches.
     */
    protected final boolean fieldsEqual(Path other)
    {
        return super.fieldsEqual(other)
                && ObjectHelper.equalsNullSafe(brush, other.brush)
                && ticks == other.ticks
                && ArrayEquality.arrayEquals(segments, other.segments);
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
        // Only an object whose ObjectHelper.typeOf equals this one's gets past here, so the cast
        // to Path is safe.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) 
        {
         	return false;
        }
        return fieldsEqual((Path)obj);
    }
    
    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        result = (result * 397) ^ ((brush != null) ? brush.hashCode() : 0);
        // The int cast keeps the low 32 bits of ticks, so 0x100000001L hashes like 1.
        result = (result * 397) ^ (int)ticks;
        // The segments are boxed through ArrayUtil.boxArray before hashing, mirroring the
        // ArrayEquality comparison. A null array adds 0.
        result = (result * 397) ^ ((segments != null) ? ArrayUtil.boxArray(segments).hashCode() : 0);
        return result;
    }
}
