/*
 * Carries the bounds Matrix of a clip-region record on top of the header copied from its parent.
 * It extends the inherited equality and hash with that one field.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class ClipRegionRecord extends EmfAbstractObjectRecord
{

    public ClipRegionRecord(EmfRecord parent)
    {
        super(parent);
    }

    /**
     * Bounds
     */
    private Matrix bounds;

    public final void setBounds(Matrix value)
    {
        bounds = value;
    }

    protected final boolean deepEquals(ClipRegionRecord other)
    {
        return super.deepEquals((EmfAbstractObjectRecord) other) && (ObjectHelper.equalsNullSafe(bounds, other.bounds));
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

        return deepEquals((ClipRegionRecord) obj);
    }

    @Override
    public int hashCode()
    {
        // Example: a parent hash of 5 with null bounds gives 5 * 397 ^ 0 = 1985, so a record with
        // null bounds hashes from its inherited part alone.
        return (super.hashCode() * 397 ^ (bounds != null ? bounds.hashCode() : 0));
    }
}
