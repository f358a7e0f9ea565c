/*
 * Holds a save record's single savedDc value. It can be built from a parent record or on its own
 * with a fixed type code. toString, equality and hashing add this value to what RecordBase
 * provides.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;

public class SaveDcRecord extends RecordBase
{
    public SaveDcRecord(EmfRecord parent)
    {
        super(parent);
    }

    private int savedDc;

    public final void setSavedDc(int value)
    {
        savedDc = value;
    }

    /**
     * Unlike the parent-taking constructor, this one sets the type to 34 itself.
     */
    public SaveDcRecord()
    {
        setType(34L);
    }

    @Override
    public String toString()
    {
        // Appends the saved value after whatever RecordBase's toString produces.
        return StringHelper.format("{0}, SavedDc: {1}", super.toString(), savedDc);
    }

    protected final boolean deepEquals(SaveDcRecord other)
    {
        return super.deepEquals((RecordBase) other) && savedDc == other.savedDc;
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

        return deepEquals((SaveDcRecord) obj);
    }

    @Override
    public int hashCode()
    {
        // Example: a base hash of 2 and savedDc 3 give 794 ^ 3 = 793.
        return (super.hashCode() * 397 ^ savedDc);
    }
}
