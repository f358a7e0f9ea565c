/*
 * Holds one long value on top of BaseRecord; it is set through setValue and compared and hashed
 * after the base fields.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class ValueItem extends BaseRecord
{
    private long value;

    public ValueItem(EmfRecord metafileRecord)
    {
        super(metafileRecord);
    }

    public final void setValue(long value)
    {
        this.value = value;
    }

    protected final boolean equalsFields(ValueItem obj)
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
        // Classes are compared exactly, so a ValueItem never equals a ValueRecord2 holding the
        // same value, even though both add only one long to BaseRecord.
        return equalsFields((ValueItem) obj);
    }

    @Override
    public int hashCode()
    {
        {
            // The value's low 32 bits are XORed into the base hash times 397; equals still
            // compares all 64 bits.
            return (super.hashCode() * 397) ^ (int) this.value;
        }
    }
}
