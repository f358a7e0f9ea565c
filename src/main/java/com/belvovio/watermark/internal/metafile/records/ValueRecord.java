/*
 * Stores one long value on top of AbstractRecord, set after the header is copied from a parent
 * record. Equality and hashing add it to the inherited result.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class ValueRecord extends AbstractRecord
{

    public ValueRecord(EmfRecord parent)
    {
        super(parent);
    }

    private long value;

    public final void setValue(long newValue)
    {
        value = newValue;
    }

    protected final boolean deepEquals(ValueRecord other)
    {
        return super.deepEquals((AbstractRecord) other) && value == other.value;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;

        if (ObjectHelper.referenceEquals(this, obj))
            return true;

        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;

        return deepEquals((ValueRecord) obj);
    }

    @Override
    public int hashCode()
    {
        // The (int) cast keeps only the low 32 bits, so values 1 and 4294967297 hash alike, while
        // equals still separates them.
        return (super.hashCode() * 397 ^ (int) value);
    }
}
