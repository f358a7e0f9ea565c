/*
 * Record holding a single Color2; equality and hashing depend on that color alone, not on base
 * record state. The no-argument constructor sets the record's type code, while the other passes
 * the given record up the constructor chain.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ColorRecord extends ObjectRecord4 {
    private Color2 color;

    public ColorRecord() {
        setType((short) 16393);
    }

    public ColorRecord(BaseRecord baseRecord) {
        super(baseRecord);
    }

    public final void setColor(Color2 value) {
        color = value;
    }

    public String toString() {
        return StringHelper.format("[{0}, Color: {1}]", super.toString(), color);
    }

    protected final boolean equalsColor(ColorRecord other) {
        return ObjectHelper.equalsNullSafe(color, other.color);
    }

    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        // Objects with a different typeOf result are rejected before the cast below.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }

        return equalsColor((ColorRecord) obj);
    }

    public int hashCode() {
        // A null color hashes to 0, consistent with the null-safe color comparison in equalsColor.
        return color != null ? color.hashCode() : 0;
    }
}
