/*
 * AbstractStyleRecord that adds a long tick count, set after copy construction. Equals and
 * hashCode cover the inherited state plus that count.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class TimeSpan extends AbstractStyleRecord
{
    private long ticks;

    public final void setTicks(long value)
    {
        this.ticks = value;
    }

    public TimeSpan(EmfRecord copy)
    {
        super(copy);
    }

    /**
     * Equal only when the base fieldsEqual passes and the full 64-bit tick values match.
     */
    protected final boolean fieldsEqual(TimeSpan other)
    {
        return super.fieldsEqual(other)
                && ticks == other.ticks;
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
        // Different ObjectHelper.typeOf results mean not equal, which also guards the cast below.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) 
        {
         	return false;
        }
        return fieldsEqual((TimeSpan)obj);
    }
    
    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        // The cast keeps the low 32 bits, so ticks of 0x100000000L hash the same as 0. Equals
        // still tells them apart.
        result = (result * 397) ^ (int)ticks;
        return result;
    }
}
