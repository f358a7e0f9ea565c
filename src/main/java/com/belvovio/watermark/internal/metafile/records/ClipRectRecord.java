/*
 * Record that holds one bounds matrix on top of the state passed up from a source record, with
 * equality and hashing that combine that matrix with the superclass state.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class ClipRectRecord extends EmfAbstractObjectRecord {
    /**
     * Set only through the setter; it may stay null, which equality and hashing both accept.
     */
    private com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix bounds;

    public ClipRectRecord(EmfRecord source) {
        super(source);
    }

    public final void setBounds(com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix value) {
        bounds = value;
    }

    protected final boolean isEqualTo(ClipRectRecord obj) {
        // Two records match when the superclass state is deep-equal and both bounds are equal or
        // both are null.
        return super.deepEquals(obj) && com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.equalsNullSafe(bounds, obj.bounds);
    }

    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.typeOf(obj) != com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.typeOf(this)) {
            return false;
        }
        return isEqualTo((ClipRectRecord) obj);
    }

    @Override
    public int hashCode() {
        // A null bounds contributes 0, so it hashes as if the matrix hash were zero.
        return super.hashCode() * 397 ^ (bounds != null ? bounds.hashCode() : 0);
    }
}
