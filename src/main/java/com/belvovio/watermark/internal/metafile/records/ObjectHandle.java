/*
 * EmfRecord that adds a numeric object handle to the copied record. The handle shows up in
 * toString and takes part in equals and hashCode alongside the inherited state.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;

public class ObjectHandle extends EmfRecord
{
    private long handle;

    public final void setHandle(long value)
    {
        this.handle = value;
    }

    public ObjectHandle(EmfRecord copy)
    {
        super(copy);
    }

    @Override
    public String toString()
    {
        // Appends the handle to the base record's text. The X4 placeholder asks for uppercase
        // hexadecimal padded to four digits, so handle 26 would read as 001A.
        return StringHelper.format("{0}, IhObject: {1:X4}", super.toString(), handle);
    }

    /**
     * Equal only when the base fieldsEqual passes and both handles hold the same 64-bit value.
     */
    protected final boolean fieldsEqual(ObjectHandle other)
    {
        return super.fieldsEqual(other)
            && handle == other.handle;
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
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) 
        {
         	return false;
        }
        return fieldsEqual((ObjectHandle)obj);
    }
    
    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        // Only the low 32 bits of the handle reach the hash. From a base hash of 2, handle 7 gives
        // 794 ^ 7 = 797.
        result = (result * 397) ^ (int)handle;
        return result;
    }
}
