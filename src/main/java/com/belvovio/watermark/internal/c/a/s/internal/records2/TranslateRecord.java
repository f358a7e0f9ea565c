/*
 * Translation record storing float offsets dx and dy, set after construction; equality, hashing
 * and toString depend only on those two values, not on inherited ControlRecord state.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TranslateRecord extends ControlRecord {
    private float dx;

    private float dy;


    public TranslateRecord() {
        setType((short) 16437);
    }

    public TranslateRecord(BaseRecord baseRecord) {
        super(baseRecord);
    }

    public final void setDx(float value) {
        dx = value;
    }

    public final void setDy(float value) {
        dy = value;
    }

    protected final boolean equalsTranslate(TranslateRecord other) {
        // Both offsets go through FloatExtensions.floatEquals rather than ==, so the float
        // comparison rules live in that helper.
        return FloatExtensions.floatEquals(dx, other.dx) && FloatExtensions.floatEquals(dy, other.dy);
    }

    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }

        return equalsTranslate((TranslateRecord) obj);
    }

    public int hashCode() {
        // dx is weighted by 397 before the xor, so swapping dx and dy generally changes the hash.
        return (FloatExtensions.floatHashCode(dx) * 397) ^ FloatExtensions.floatHashCode(dy);
    }

    @Override
    public String toString() {
        // The offsets are appended after the base record's own text.
        return StringHelper.format("{0}, Dx: {1}, Dy: {2}", super.toString(), dx, dy);
    }
}
