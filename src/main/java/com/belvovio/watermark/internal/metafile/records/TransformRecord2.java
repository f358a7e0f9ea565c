/*
 * Value record holding one Point2 transform on top of the state passed up from a source record;
 * equality and hashing extend the superclass versions with it.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class TransformRecord2 extends ValueRecord {
    /**
     * Remains null until set; equality and hashing both accept a null transform.
     */
    private com.belvovio.watermark.internal.c.a.s.internal.bitmap.Point2 transform;

    public TransformRecord2(EmfRecord source) {
        super(source);
    }

    public final void setTransform(com.belvovio.watermark.internal.c.a.s.internal.bitmap.Point2 value) {
        transform = value;
    }

    protected final boolean isEqualTo(TransformRecord2 obj) {
        // Matches only when the superclass state is deep-equal and both transforms are equal or
        // both null.
        return super.deepEquals(obj) && com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.equalsNullSafe(transform, obj.transform);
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
        return isEqualTo((TransformRecord2) obj);
    }

    @Override
    public int hashCode() {
        // Combines as superHash * 397 ^ transformHash, using 0 when the transform is null.
        return super.hashCode() * 397 ^ (transform != null ? transform.hashCode() : 0);
    }
}
