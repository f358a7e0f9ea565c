/*
 * Mutable point with long cx and cy coordinates, formatted as "Cx: .., Cy: .." and compared by
 * value once the exact runtime types match.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bitmap;

import com.belvovio.watermark.internal.c.a.s.internal.common.CloneableBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class Point2 extends CloneableBase {
    private long cx;

    public final long getCx() {
        return cx;
    }

    public final void setCx(long value) {
        cx = value;
    }

    private long cy;

    public final long getCy() {
        return cy;
    }

    public final void setCy(long value) {
        cy = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("Cx: {0}, Cy: {1}", cx, cy);
    }

    protected final boolean equalsPoint(Point2 other) {
        return cx == other.cx && cy == other.cy;
    }

    @Override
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
        return equalsPoint((Point2) obj);
    }

    @Override
    public int hashCode() {
        // Boxing to Long and calling intValue keeps only the low 32 bits of each coordinate, so cx
        // = 0x1_0000_0003 hashes like cx = 3. Points that differ only in their high bits share a
        // hash but are still unequal.
        return ((Long) (cx)).intValue() * 397 ^ ((Long) (cy)).intValue();
    }
}
