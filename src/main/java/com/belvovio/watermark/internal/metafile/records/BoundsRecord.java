/*
 * Holds one nullable IntPair bounds value on top of a SimpleRecord and extends the base's value
 * equality and hashing to cover it.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Represents base class for records containing bounds field.
 */
public class BoundsRecord extends SimpleRecord {
    private IntPair bounds;

    public BoundsRecord(EmfRecord record) {
        super(record);
    }

    public final void setBounds(IntPair value) {
        bounds = value;
    }

    /**
     * Chains to the base comparison first, so bounds is only checked once the inherited fields
     * match; two null bounds count as equal.
     */
    protected final boolean equalsFields(BoundsRecord rec) {
        return super.equalsFields(rec)
                && ObjectHelper.equalsNullSafe(bounds, rec.bounds);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return equalsFields((BoundsRecord) obj);
    }

    @Override
    public int hashCode() {
        // Multiplication binds tighter than XOR, so this is (base * 397) ^ boundsHash; with a base
        // hash of 2 and null bounds the result is 794.
        return super.hashCode() * 397 ^ (bounds != null ? bounds.hashCode() : 0);
    }
}
