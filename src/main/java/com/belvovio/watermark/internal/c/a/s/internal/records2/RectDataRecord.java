/*
 * Holds one rectangle together with the inherited brush id. The rectangle can only be written, and
 * here it is read back only by toString, equality and hashing, which use the brush id and the
 * rectangle alone.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.RectangleBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class RectDataRecord extends BrushRecord {

    private RectangleBase rect;

    public RectDataRecord() {
        setType((short) (0x400E));
    }

    public RectDataRecord(BaseRecord record) {
        super(record);
    }

    public final boolean hasFlag14() {
        return testFlag(14);
    }

    /**
     * There is no getter, so this value is seen only through toString, equals and hashCode.
     */
    public final void setRect(RectangleBase value) {
        rect = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, RectData: {1}",
                super.toString(),
                rect);
    }

    protected final boolean equalsRecord(RectDataRecord other) {
        // Compares just the brush id and the rectangle, the rectangle null-safely; other inherited
        // fields are ignored.
        return getBrushId() == other.getBrushId() && ObjectHelper.equalsNullSafe(rect, other.rect);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
        {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj))
        {
            return true;
        }

        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
        {
            return false;
        }

        return equalsRecord((RectDataRecord)obj);
    }

    @Override
    public int hashCode() {
        // E.g. brush id 2 with a null rectangle gives 2*397 ^ 0 = 794.
        int hashCode = getBrushId();
        hashCode = (hashCode * 397) ^ (rect != null ? rect.hashCode() : 0);

        return hashCode;
    }
}
