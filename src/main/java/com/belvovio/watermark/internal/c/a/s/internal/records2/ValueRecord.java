/*
 * Record with type code 16404 built on BrushRecord and identified by its brush id alone. Equality
 * and hash use only getBrushId, and toString adds nothing to the base text.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ValueRecord extends com.belvovio.watermark.internal.c.a.s.internal.records2.BrushRecord {

    public ValueRecord() {
        setType((short) 16404);
    }

    public ValueRecord(BaseRecord source) {
        super(source);
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}", super.toString());
    }

    protected final boolean isEqual(ValueRecord other) {
        // The brush ids are compared with ==, and base record flags and size are not part of the
        // comparison.
        return this.getBrushId() == other.getBrushId();
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return this.isEqual((ValueRecord) obj);
    }

    @Override
    public int hashCode() {
        // The brush id itself is the hash, which matches equals, since equals also uses only that
        // id.
        return this.getBrushId();
    }
}
