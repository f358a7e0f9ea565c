/*
 * Value record that adds one color on top of the state passed up from a source record; equality
 * and hashing extend the superclass versions with that color.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class ColorRecord extends ValueRecord {
    /**
     * May remain null if the setter is never called; equality treats two null colors as equal.
     */
    private com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2 colorRef;

    public ColorRecord(EmfRecord source) {
        super(source);
    }

    public final void setColorRef(com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2 value) {
        colorRef = value;
    }

    protected final boolean isEqualTo(ColorRecord obj) {
        // Superclass state is compared first, so records with different inherited state never
        // reach the color check.
        return super.deepEquals(obj) && com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper.equalsNullSafe(colorRef, obj.colorRef);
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
        return isEqualTo((ColorRecord) obj);
    }

    @Override
    public int hashCode() {
        // Combines as superHash * 397 ^ colorHash, with 0 standing in for a null color.
        return super.hashCode() * 397 ^ (colorRef != null ? colorRef.hashCode() : 0);
    }
}
