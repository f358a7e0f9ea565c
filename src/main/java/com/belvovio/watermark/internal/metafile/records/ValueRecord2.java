/*
 * Holds one long value on top of BaseRecord; it is set through setValue, and equality and hashing
 * chain to the base record first.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class ValueRecord2 extends BaseRecord
{
    private long value;

    public ValueRecord2(EmfRecord metafileRecord)
    {
        super(metafileRecord);
    }

    public final void setValue(long value)
    {
        this.value = value;
    }

    protected final boolean equalsFields(ValueRecord2 obj)
    {
        return super.equalsFields(obj)
               && this.value == obj.value;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) return false;
        // Classes are compared exactly, so a ValueRecord2 never equals a ValueItem carrying the
        // same value.
        return equalsFields((ValueRecord2) obj);
    }

    @Override
    public int hashCode()
    {
        {
            // The value's low 32 bits are XORed into the base hash times 397, so values 7 and
            // 4294967303 give the same hash term.
            return (super.hashCode() * 397) ^ (int) this.value;
        }
    }
}
