/*
 * AbstractRecord that adds one long length, set after copy construction. Equals compares the
 * inherited state and the length, and hashCode folds the same two parts together.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class Interval extends AbstractRecord
{
    private long length;

    public final void setLength(long value)
    {
        this.length = value;
    }

    public Interval(EmfRecord copy)
    {
        super(copy);
    }

    /**
     * Equal only if the base fieldsEqual agrees and both lengths are identical as full 64-bit
     * values.
     */
    protected final boolean fieldsEqual(Interval other)
    {
        return super.fieldsEqual(other)
                && length == other.length;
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
        // Mismatched ObjectHelper.typeOf results return false here, so the cast to Interval below
        // is safe.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) 
        {
         	return false;
        }
        return fieldsEqual((Interval)obj);
    }
    
    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        // Only the low 32 bits reach the hash: a length of 0x100000000L adds 0, just like a length
        // of 0. Equals still tells the two apart.
        result = (result * 397) ^ (int)length;
        return result;
    }
}
