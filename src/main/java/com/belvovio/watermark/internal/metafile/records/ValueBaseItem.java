/*
 * Wraps a single long value for a metafile record, extending EmfRecord directly rather than
 * BaseRecord. It adds that value to the inherited equality and hash.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class ValueBaseItem extends EmfRecord
{
    private long value;

    public ValueBaseItem(EmfRecord metafileRecord)
    {
        super(metafileRecord);
    }

    public final void setValue(long value)
    {
        this.value = value;
    }

    protected final boolean equalsFields(ValueBaseItem obj)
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
        // Runtime classes must match exactly, so subclasses never equal a plain ValueBaseItem.
        return equalsFields((ValueBaseItem) obj);
    }

    @Override
    public int hashCode()
    {
        {
            // Only the value's low 32 bits reach the hash; equals compares the full long.
            return (super.hashCode() * 397) ^ (int) this.value;
        }
    }
}
