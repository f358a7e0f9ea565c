/*
 * StyleRecord holding one long value, assigned after copy construction. Both equals and hashCode
 * cover the inherited state plus that value.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class Delta extends StyleRecord
{
    private long value;

    public final void setValue(long value)
    {
        this.value = value;
    }

    public Delta(EmfRecord copy)
    {
        super(copy);
    }

    protected final boolean fieldsEqual(Delta other)
    {
        return super.fieldsEqual(other)
                && value == other.value;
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
        // Only an identical ObjectHelper.typeOf result passes, so a subclass instance is not equal
        // to a Delta and the cast below cannot fail.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) 
        {
         	return false;
        }
        return fieldsEqual((Delta)obj);
    }
    
    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        // The int cast keeps only the low 32 bits, so value 0x100000005L hashes like 5. From a
        // base hash of 1, that gives 397 ^ 5 = 392. Equals still compares the full long.
        result = (result * 397) ^ (int)value;
        return result;
    }
}
